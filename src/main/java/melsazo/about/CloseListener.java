package melsazo.about;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the about box from its close button.
 */
public class CloseListener implements ActionListener {

    private final AboutDialog dialog;

    public CloseListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes the event on unchanged to the dialog's closeDialog.
        dialog.closeDialog(e);
    }
}
