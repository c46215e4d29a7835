package melsazo.gui.mail;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import melsazo.AppContext;
import melsazo.dto.InstallationDto;
import melsazo.dto.MailDto;
import melsazo.dto.MailkontoDto;
import melsazo.util.DialogUtil;
import melsazo.util.FormPanel;
import melsazo.util.Log;

/**
 * Writes an e-mail and sends it over SMTP with the first mail account.
 */
public class MailEditorDialog extends JDialog {

    private final AppContext app;
    private final JTextField toField;
    private final JTextField subjectField;
    private final JTextArea textArea;

    /**
     * @param to      Empfänger zum Vorbelegen; null: leer
     * @param subject Betreff zum Vorbelegen; null: leer
     * @param text    Text zum Vorbelegen; null: leer
     */
    public MailEditorDialog(Frame owner, String to, String subject, AppContext app, String text) {
        // The text arrives as a separate parameter after the context. Each of the three prefills
        // turns null into an empty field.
        super(owner, app.getText(15), true);
        this.app = app;
        FormPanel form = new FormPanel();
        toField = form.addRow(app.getText(2049), new JTextField(to == null ? "" : to, 40), "mailTo");
        subjectField = form.addRow(app.getText(2050), new JTextField(subject == null ? "" : subject, 40), "mailSubject");
        textArea = new JTextArea(text == null ? "" : text, 15, 60);
        textArea.setName("mailText");
        JButton sendButton = new JButton(app.getText(2060));
        sendButton.setName("send");
        sendButton.addActionListener(e -> send());
        JPanel buttons = new JPanel();
        buttons.add(sendButton);
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }

    /**
     * Sends with the first stored mail account, so at least one account must exist. Only after the
     * server has accepted the message is it stored in the mail list and counted. A failure shows
     * the error and leaves the dialog open with the user's input.
     */
    final void send() {
        MailkontoDto account = app.getDataStore().getMailAccounts().getAll().get(0);
        Session session = MailAccountDialog.session(account);
        // Try-with-resources closes the transport on success and on failure alike.
        try (Transport transport = session.getTransport("smtp")) {
            // The message is built completely before connecting, so a malformed address fails
            // without contacting the server.
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(account.getSender()));
            // A comma-separated list gives several recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toField.getText().trim()));
            // Subject and text are encoded as UTF-8 so umlauts survive.
            message.setSubject(subjectField.getText(), "UTF-8");
            message.setText(textArea.getText(), "UTF-8");
            message.setSentDate(new Date());
            MailAccountDialog.connect(transport, account);
            transport.sendMessage(message, message.getAllRecipients());
        } catch (MessagingException ex) {
            Log.write("Mail not sent: " + ex);
            app.showError(app.getText(2061) + "\n" + ex.getMessage());
            return;
        }
        MailDto mail = new MailDto();
        mail.setAn(toField.getText().trim());
        mail.setBetreff(subjectField.getText());
        mail.setText(textArea.getText());
        app.getDataStore().getMails().add(mail);
        app.getDataStore().getMails().save();
        InstallationDto installation = app.getDataStore().getInstallationStore().getInstallation();
        installation.setAnzMails(installation.getAnzMails() + 1);
        app.getDataStore().getInstallationStore().save();
        // The frame or its mail panel may not exist. The list is refreshed only when both do.
        if (app.getFrame() != null && app.getFrame().getMailPanel() != null) {
            app.getFrame().getMailPanel().refresh();
        }
        setVisible(false);
    }
}
