package melsazo.about;

import javax.swing.JOptionPane;

import melsazo.AppContext;
import melsazo.MainFrame;

/**
 * Tells that a newer version is there and, when the user wants it, updates the program.
 */
public class UpdateNotifier {

    public UpdateNotifier(AppContext app, MainFrame frame, String version) {
        // Modal, so the constructor blocks until answered. Only YES updates; closing the dialog
        // counts as no.
        int answer = JOptionPane.showConfirmDialog(frame, app.getText(2001) + " " + version, app.getText(60), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            frame.updateApplication();
        }
    }
}
