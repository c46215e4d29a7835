package melsazo.databox.cloud;

import java.awt.Window;
import java.io.FileNotFoundException;

import melsazo.databox.AmountFormat;
import melsazo.databox.portal.settings.PortalSettings;
import melsazo.dto.AppPaths;
import melsazo.util.Log;

/**
 * Stand-in for the vendor's cloud sign-in, which can't be had here. It signs nobody in: it hands
 * AmountFormat the portal settings kept in the data folder (DATA016), new ones enabled with
 * index 0 on the first start.
 */
public class CloudSession {

    public CloudSession(Window window) {
        PortalSettings settings;
        try {
            settings = (PortalSettings) AppPaths.load("DATA016");
        } catch (FileNotFoundException ex) {
            settings = new PortalSettings();
            settings.setEnabled(true);
            settings.setIndex(0);
            AppPaths.store("DATA016", settings);
        }
        Log.write("CloudSession (stand-in): portal settings enabled=" + settings.isEnabled());
        AmountFormat.getInstance().setSettings(settings);
    }
}
