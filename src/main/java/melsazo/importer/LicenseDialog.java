package melsazo.importer;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import melsazo.AppContext;
import melsazo.LicenseCallback;
import melsazo.util.DialogUtil;

/**
 * The terms for saving online; the answer goes to the callback.
 */
public class LicenseDialog extends JDialog {

    /**
     * Only the two buttons call the callback. Closing the dialog any other way leaves the callback
     * uncalled.
     */
    public LicenseDialog(Frame frame, AppContext app, LicenseCallback callback) {
        super(frame, app.getText(330), true);
        JTextArea terms = new JTextArea(app.getText(2067), 12, 50);
        terms.setLineWrap(true);
        terms.setWrapStyleWord(true);
        terms.setEditable(false);
        JButton acceptButton = new JButton(app.getText(2068));
        acceptButton.setName("accept");
        acceptButton.addActionListener(e -> {
            // Hidden first, so the callback runs with the dialog already closed.
            setVisible(false);
            callback.licenseAnswered(true);
        });
        JButton declineButton = new JButton(app.getText(2069));
        declineButton.setName("decline");
        declineButton.addActionListener(e -> {
            setVisible(false);
            callback.licenseAnswered(false);
        });
        JPanel buttons = new JPanel();
        buttons.add(acceptButton);
        buttons.add(declineButton);
        getContentPane().add(new JScrollPane(terms), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }
}
