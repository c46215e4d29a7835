package melsazo;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel that the free version shows: a click on its image opens the address of its tooltip.
 */
public class SplashHelper {

    public static void prepare(AppContext app, JPanel panel, JLabel imageLabel) {
        // A label that already has a mouse listener is left unchanged, so a second call adds no
        // second click handler.
        if (imageLabel.getMouseListeners().length > 0) {
            return;
        }
        imageLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        imageLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                AppContext.openUrl(app, imageLabel.getToolTipText());
            }
        });
    }

    /**
     * Die freie Version hat kein lizenziertes Zusatzmodul
     */
    public static boolean isFreeVersion(AppContext app) {
        // Free means the module list is empty.
        return app.getDataStore().getModules().getModules().isEmpty();
    }
}
