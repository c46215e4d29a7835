package melsazo.about;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melsazo.AppContext;
import melsazo.MainFrame;
import melsazo.dto.RecordStore;
import melsazo.dto.RegistrationDto;
import melsazo.util.DialogUtil;
import melsazo.util.FormPanel;
import melsazo.util.Log;

/**
 * Registers the installation with the vendor's web service.
 */
public class RegistrationDialog extends JDialog {

    private final AppContext app;
    private final MainFrame frame;
    private final JTextField firstNameField;
    private final JTextField lastNameField;
    private final JTextField emailField;

    public RegistrationDialog(MainFrame frame, AppContext app) {
        super(frame, app.getText(261), true);
        this.app = app;
        this.frame = frame;
        FormPanel form = new FormPanel();
        firstNameField = form.addRow(app.getText(2005), new JTextField(25), "firstName");
        lastNameField = form.addRow(app.getText(2006), new JTextField(25), "lastName");
        emailField = form.addRow(app.getText(2007), new JTextField(25), "email");
        JButton registerButton = new JButton(app.getText(261));
        registerButton.setName("register");
        registerButton.addActionListener(e -> register());
        JPanel buttons = new JPanel();
        buttons.add(registerButton);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }

    final void register() {
        // Only the email is required; the names may be empty.
        if (emailField.getText().trim().isEmpty()) {
            app.showWarning(app.getText(2002));
            return;
        }
        try {
            // The base address is text 886. Names and email are URL-encoded as UTF-8; the install
            // key is appended as it is.
            String url = app.getText(886) + "/web-services/register.php?"
                    + "vorname=" + URLEncoder.encode(firstNameField.getText(), "UTF-8")
                    + "&nachname=" + URLEncoder.encode(lastNameField.getText(), "UTF-8")
                    + "&email=" + URLEncoder.encode(emailField.getText().trim(), "UTF-8")
                    + "&installkey=" + app.getDataStore().getInstallationStore().getInstallation().getInstallkey();
            String answer;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
                // Only the first line of the answer is read; an empty answer gives null.
                answer = in.readLine();
            }
            RecordStore<RegistrationDto> registrations = app.getDataStore().getRegistrations();
            RegistrationDto registration = registrations.get();
            // Parsed before any field is set, so an empty or non-numeric answer fails here and
            // leaves the stored record unchanged.
            registration.setRegid(Integer.parseInt(answer.trim()));
            registration.setVorname(firstNameField.getText());
            registration.setNachname(lastNameField.getText());
            registration.setEmail(emailField.getText().trim());
            // Saved before the title and message change, so the registration is kept even if those
            // fail.
            registrations.save();
            Log.write("Registered: " + registration.getRegid());
            // Takes the unregistered suffix out of the title; nothing changes when it is absent.
            frame.setTitle(frame.getTitle().replace(MainFrame.unregisteredSuffix, ""));
            setVisible(false);
            app.showMessage(app.getText(2003) + " " + registration.getRegid());
        } catch (IOException | RuntimeException ex) {
            app.showError(app.getText(2004) + " " + ex);
        }
    }
}
