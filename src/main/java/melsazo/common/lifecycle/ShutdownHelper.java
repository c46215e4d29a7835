package melsazo.common.lifecycle;

import melsazo.AppContext;
import melsazo.util.Log;

/**
 * Saves the settings and the stores before the program ends.
 */
public class ShutdownHelper {

    /**
     * Settings are written first, then every store of the shared context.
     */
    public static void shutdown() {
        AppContext app = AppContext.getInstance();
        app.saveSettings();
        app.getDataStore().save();
        Log.write("Program ended");
    }
}
