package melsazo;

/**
 * The limited mode that the update check's module code sets.
 */
public class StartupCheck {

    /**
     * Liefert false im eingeschränkten Modus
     */
    public static boolean run(AppContext ad) {
        // Only the exact text "true" means limited; a missing setting counts as not limited.
        return !"true".equals(ad.getSetting("limited.mode"));
    }

    public static void setLimitedMode(AppContext app, boolean limited) {
        // Stored as the text "true" or "false".
        app.setSetting("limited.mode", "" + limited);
    }
}
