package melsazo.gui.mail;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;

import melsazo.AppContext;
import melsazo.dto.MailkontoDto;
import melsazo.util.DialogUtil;
import melsazo.util.FormPanel;
import melsazo.util.Log;

/**
 * Sets up the SMTP account. It is saved, with a status, only when a test connection succeeds.
 */
public class MailAccountDialog extends JDialog {

    private final AppContext app;
    private final MailkontoDto account;
    private final JTextField hostField;
    private final JTextField portField;
    private final JTextField userField;
    private final JPasswordField passwordField;
    private final JTextField senderField;

    /**
     * @param owner   Fenster, über dem der Dialog steht; null: das Hauptfenster
     * @param title   Titel; null: der Standardtitel
     * @param message Hinweis über den Feldern; null: keiner
     */
    public MailAccountDialog(AppContext app, MailkontoDto account, Frame owner, String title, String message) {
        // The dialog is modal.
        super(owner != null ? owner : app.getFrame(), title != null ? title : app.getText(2051), true);
        this.app = app;
        this.account = account;
        FormPanel form = new FormPanel();
        hostField = form.addRow(app.getText(2052), new JTextField(account.getHost(), 25), "smtpHost");
        portField = form.addRow(app.getText(2053), new JTextField("" + account.getPort(), 6), "smtpPort");
        userField = form.addRow(app.getText(2054), new JTextField(account.getUser(), 25), "smtpUser");
        passwordField = form.addRow(app.getText(2055), new JPasswordField(account.getPassword(), 25), "smtpPassword");
        senderField = form.addRow(app.getText(2056), new JTextField(account.getSender(), 25), "smtpSender");
        JButton saveButton = new JButton(app.getText(2057));
        saveButton.setName("saveAccount");
        saveButton.addActionListener(e -> saveAccount());
        JPanel buttons = new JPanel();
        buttons.add(saveButton);
        if (message != null) {
            getContentPane().add(new JLabel(message), BorderLayout.NORTH);
        }
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }

    static Session session(MailkontoDto account) {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", account.getHost());
        properties.put("mail.smtp.port", "" + account.getPort());
        // Authentication is switched on only when a user is given. Properties holds the values as
        // strings.
        properties.put("mail.smtp.auth", "" + !account.getUser().isEmpty());
        // Connect and read are each limited to 5000 ms, so a wrong host or port fails the test
        // instead of waiting indefinitely.
        properties.put("mail.smtp.connectiontimeout", "5000");
        properties.put("mail.smtp.timeout", "5000");
        return Session.getInstance(properties);
    }

    static void connect(Transport transport, MailkontoDto account) throws MessagingException {
        // With no user, connect() with no arguments uses host and port from the session
        // properties.
        if (account.getUser().isEmpty()) {
            transport.connect();
        } else {
            transport.connect(account.getHost(), account.getPort(), account.getUser(), account.getPassword());
        }
    }

    /**
     * Prüft die Verbindung und speichert das Konto nur, wenn sie gelingt
     */
    final void saveAccount() {
        // The values are tried on a separate object, so a failed test leaves the account
        // unchanged.
        MailkontoDto tried = new MailkontoDto();
        tried.setHost(hostField.getText().trim());
        tried.setUser(userField.getText().trim());
        tried.setPassword(new String(passwordField.getPassword()));
        tried.setSender(senderField.getText().trim());
        try {
            // The port is parsed inside the try, so a non-numeric port gets the same warning as a
            // failed connection.
            tried.setPort(Integer.parseInt(portField.getText().trim()));
            // try-with-resources closes the transport once the test connection is made.
            try (Transport transport = session(tried).getTransport("smtp")) {
                connect(transport, tried);
            }
        } catch (NumberFormatException | MessagingException ex) {
            Log.write("SMTP test failed: " + ex);
            app.showWarning(app.getText(2058) + "\n" + ex.getMessage());
            return;
        }
        // The account is changed only after the connection succeeded.
        account.setHost(tried.getHost());
        account.setPort(tried.getPort());
        account.setUser(tried.getUser());
        account.setPassword(tried.getPassword());
        account.setSender(tried.getSender());
        // The status is set to OK only here, after a successful test.
        account.setStatus("OK");
        app.getDataStore().getMailAccounts().save();
        setVisible(false);
        app.showMessage(app.getText(2059));
    }
}
