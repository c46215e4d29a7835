package melsazo.fromTemplate;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * Draws the splash image at its own size.
 */
public class SplashImage extends JComponent {

    private final Image image;

    public SplashImage(Image image) {
        this.image = image;
        // At least 400 by 250. An image that is not loaded yet reports -1, which gives the minimum
        // size.
        setPreferredSize(new Dimension(Math.max(image.getWidth(null), 400), Math.max(image.getHeight(null), 250)));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }
}
