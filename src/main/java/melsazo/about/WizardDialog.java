package melsazo.about;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melsazo.AppContext;
import melsazo.dto.InstallationDto;
import melsazo.dto.SettingsDto;
import melsazo.util.DialogUtil;
import melsazo.util.FormPanel;

/**
 * Steps through the company data into the settings and keeps the step reached. At the first start
 * it stands in for the main window, which it shows when it closes.
 */
public class WizardDialog extends JDialog {

    private final AppContext app;
    private final boolean firstStart;
    private final CardLayout cards = new CardLayout();
    private final JPanel steps = new JPanel(cards);
    private final JTextField companyField = new JTextField(30);
    private final JTextField streetField = new JTextField(30);
    private final JTextField cityField = new JTextField(30);
    private final JTextField taxNumberField = new JTextField(20);
    private final JTextField emailField = new JTextField(30);
    private final JButton nextButton;
    private int step = 0;

    public WizardDialog(Frame frame, AppContext app) {
        this(frame, app, false);
    }

    /**
     * First start: no owner frame, because the main window is not shown yet.
     */
    public WizardDialog(AppContext app, boolean firstStart) {
        this(null, app, firstStart);
    }

    private WizardDialog(Frame frame, AppContext app, boolean firstStart) {
        super(frame, app.getText(260), true);
        this.app = app;
        this.firstStart = firstStart;
        SettingsDto settings = app.getSettings();
        FormPanel address = new FormPanel();
        // Fields are filled from the stored settings, so reopening shows the current values.
        address.addRow(app.getText(2033), companyField, "companyName").setText(settings.getFirmaName());
        address.addRow(app.getText(2034), streetField, "companyStreet").setText(settings.getStrasse());
        address.addRow(app.getText(2035), cityField, "companyCity").setText(settings.getOrt());
        FormPanel tax = new FormPanel();
        tax.addRow(app.getText(2062), taxNumberField, "companyTaxNumber").setText(settings.getSteuernummer());
        tax.addRow(app.getText(2007), emailField, "companyEmail").setText(settings.getEmail());
        steps.add(address, "0");
        steps.add(tax, "1");
        JButton backButton = new JButton(app.getText(2070));
        backButton.setName("back");
        backButton.addActionListener(e -> showStep(0));
        nextButton = new JButton(app.getText(2071));
        nextButton.setName("next");
        nextButton.addActionListener(e -> next());
        JPanel buttons = new JPanel();
        buttons.add(backButton);
        buttons.add(nextButton);
        getContentPane().add(steps, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing through the window frame saves no settings; the stored step stays.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Opening already stores wizardNr at least 1.
        showStep(0);
        DialogUtil.prepare(this);
        // Centered on the screen, since the owner may be null.
        setLocationRelativeTo(null);
    }

    private void showStep(int newStep) {
        step = newStep;
        cards.show(steps, "" + step);
        // Text 2071 on the first step, 2072 on the last.
        nextButton.setText(app.getText(step == 0 ? 2071 : 2072));
        InstallationDto installation = app.getDataStore().getInstallationStore().getInstallation();
        // wizardNr never goes down: step 0 stores 1, step 1 stores 2, and going back keeps 2.
        installation.setWizardNr(Math.max(installation.getWizardNr(), step + 1));
        app.getDataStore().getInstallationStore().save();
    }

    final void next() {
        // Checked on both steps, so an emptied company name also blocks finishing.
        if (companyField.getText().trim().isEmpty()) {
            app.showWarning(app.getText(2073));
            return;
        }
        // The first press only moves on; settings are saved at the last step.
        if (step == 0) {
            showStep(1);
            return;
        }
        SettingsDto settings = app.getSettings();
        settings.setFirmaName(companyField.getText().trim());
        settings.setStrasse(streetField.getText().trim());
        settings.setOrt(cityField.getText().trim());
        settings.setSteuernummer(taxNumberField.getText().trim());
        settings.setEmail(emailField.getText().trim());
        app.saveSettings();
        InstallationDto installation = app.getDataStore().getInstallationStore().getInstallation();
        // 3 marks the wizard as finished, above the 2 that showStep can store.
        installation.setWizardNr(3);
        app.getDataStore().getInstallationStore().save();
        // Disposing ends the modal wait in setVisible, which then may show the main window.
        dispose();
    }

    /**
     * Der Dialog ist modal: wenn er sich schließt, zeigt das Ende des Assistenten beim ersten Start
     * das Hauptfenster
     */
    @Override
    public void setVisible(boolean visible) {
        // For this modal dialog the call returns only after the wizard closes, so the check below
        // runs afterwards.
        super.setVisible(visible);
        if (visible && firstStart && app.getFrame() != null && !app.getFrame().isVisible()) {
            app.getFrame().setVisible(true);
        }
    }
}
