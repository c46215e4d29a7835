package melsazo.databox.cloud;

import java.awt.Frame;

/**
 * The main frame that the cloud parts show their windows on.
 */
public class CloudContext {

    /**
     * Null until setMainFrame is called.
     */
    private static Frame mainFrame;

    public static void setMainFrame(Frame frame) {
        mainFrame = frame;
    }
}
