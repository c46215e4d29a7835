package melsazo.databox;

import java.awt.Window;

import melsazo.databox.portal.settings.PortalSettings;
import melsazo.util.Log;

/**
 * Holds the portal settings and the owner window of the data box, and reports its failures.
 * The last one created is the instance.
 */
public class AmountFormat {

    private static AmountFormat instance;

    private PortalSettings settings;
    private Window owner;

    /**
     * Each new object replaces the static instance. Until the first one is created, getInstance
     * returns null.
     */
    public AmountFormat() {
        instance = this;
    }

    public static AmountFormat getInstance() {
        return instance;
    }

    public PortalSettings getSettings() {
        return settings;
    }

    public void setSettings(PortalSettings settings) {
        this.settings = settings;
    }

    public Window getOwner() {
        return owner;
    }

    public void setMainFrame(Window mainFrame) {
        this.owner = mainFrame;
    }

    /**
     * Only the message is shown. A null owner, before setMainFrame is called, lets Swing place the
     * dialog on its default frame.
     */
    public void handleException(Exception ex) {
        ErrorMessage.show(owner, ex.getMessage());
    }

    /**
     * Warnings and missing features are only logged and never shown to the user.
     */
    public void warning(String message) {
        Log.write("Warning: " + message);
    }

    public void notImplemented(String name) {
        Log.write("Not implemented: " + name);
    }
}
