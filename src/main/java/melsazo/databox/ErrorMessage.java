package melsazo.databox;

import java.awt.Component;

import javax.swing.JOptionPane;

import melsazo.AppContext;

/**
 * Shows an error to the user.
 */
public class ErrorMessage {

    /**
     * Logged before the modal dialog blocks. The title is text 29.
     */
    public static void show(Component owner, String message) {
        melsazo.util.Log.write("Error: " + message);
        JOptionPane.showMessageDialog(owner, message, AppContext.getInstance().getText(29), JOptionPane.ERROR_MESSAGE);
    }
}
