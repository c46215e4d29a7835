package melsazo.fromTemplate;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Gives a component the focus once its window is shown.
 */
public class FocusHelper {

    public static void requestFocusLater(Window window, JComponent component, int delay) {
        // A one-shot timer. After delay milliseconds the focus request is queued on the event
        // thread.
        Timer timer = new Timer(delay, e -> SwingUtilities.invokeLater(component::requestFocusInWindow));
        timer.setRepeats(false);
        timer.start();
    }
}
