package melsazo.fromTemplate;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The window shown while the program loads: the splash image and the version.
 */
public class SplashScreen {

    private final JWindow window = new JWindow();

    public SplashScreen(String version, SplashImage image) {
        window.getContentPane().add(image, BorderLayout.CENTER);
        window.getContentPane().add(new JLabel(version, SwingConstants.RIGHT), BorderLayout.SOUTH);
        // pack runs before setLocationRelativeTo so centring uses the final size. null centres the
        // window on the screen.
        window.pack();
        window.setLocationRelativeTo(null);
        // Shown as soon as it is constructed; close disposes it.
        window.setVisible(true);
    }

    public Window getWindow() {
        return window;
    }

    public void close() {
        window.dispose();
    }
}
