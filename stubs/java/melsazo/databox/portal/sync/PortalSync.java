package melsazo.databox.portal.sync;

import melsazo.databox.AmountFormat;
import melsazo.util.Log;

/**
 * Stand-in for the vendor's cloud sync, which can't be had here: it logs what it would do.
 */
public class PortalSync {

    public static void update(AmountFormat af) {
        Log.write("PortalSync (stand-in): would sync the data to portal " + af.getSettings().getIndex()
                + (af.getSettings().isEnabled() ? "" : " (saving online is off)"));
    }
}
