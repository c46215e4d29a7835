package melsazo.util;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import melsazo.about.EscapeAction;

/**
 * Makes a dialog as the program's dialogs are: Escape closes it, and it is packed and centred.
 */
public class DialogUtil {

    /**
     * Call this after the content is added, since pack sizes the dialog to it. Escape works
     * whichever component has focus, and a null owner centres the dialog on screen.
     */
    public static void prepare(JDialog dialog) {
        dialog.getRootPane().registerKeyboardAction(new EscapeAction(dialog), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
    }
}
