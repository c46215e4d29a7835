package melsazo.about;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Draws the logo over the whole panel.
 */
public class LogoPanel extends JPanel {

    private final BufferedImage image;

    public LogoPanel(BufferedImage image) {
        this.image = image;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Scaled to the panel's current size on each paint; the aspect ratio is not kept.
        g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
