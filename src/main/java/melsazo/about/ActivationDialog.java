package melsazo.about;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import melsazo.AppContext;
import melsazo.MainFrame;
import melsazo.dto.RegistrationDto;
import melsazo.util.DialogUtil;
import melsazo.util.FormPanel;

/**
 * Shows the registration; its button opens the vendor's activation page.
 */
public class ActivationDialog extends JDialog {

    /**
     * regid comes from the caller, not from the stored registration.
     */
    public ActivationDialog(MainFrame frame, int regid, AppContext app) {
        super(frame, app.getText(261), true);
        RegistrationDto registration = app.getDataStore().getRegistrations().get();
        String installkey = app.getDataStore().getInstallationStore().getInstallation().getInstallkey();
        FormPanel form = new FormPanel();
        form.addRow(app.getText(2008), new JLabel("" + regid), "regid");
        form.addRow(app.getText(2005), new JLabel(registration.getVorname()), "firstName");
        form.addRow(app.getText(2006), new JLabel(registration.getNachname()), "lastName");
        form.addRow(app.getText(2007), new JLabel(registration.getEmail()), "email");
        form.addRow(app.getText(271), new JLabel(installkey), "installkey");
        JButton activateButton = new JButton(app.getText(2009));
        activateButton.setName("activate");
        // The host is localized text 10. regid and install key go into the query string, so the
        // page sees the same key as the label above.
        activateButton.addActionListener(e -> AppContext.openUrl(app,
                "http://" + app.getText(10) + "/aktivierung.php?regid=" + regid + "&installkey=" + installkey));
        JPanel buttons = new JPanel();
        buttons.add(activateButton);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Prepared last, once all rows and buttons are in place.
        DialogUtil.prepare(this);
    }
}
