package melsazo.about;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Hides its window; bound to the Escape key of the dialogs.
 */
public class EscapeAction extends AbstractAction {

    private final Window window;

    public EscapeAction(Window window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only hides the window; it is not disposed and can be shown again with its state.
        window.setVisible(false);
    }
}
