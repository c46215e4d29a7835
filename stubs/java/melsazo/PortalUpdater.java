package melsazo;

import melsazo.util.Log;

/**
 * Stand-in for the vendor's cloud updater, which can't be had here: it logs what it would do.
 */
public class PortalUpdater {

    public static void run() {
        Log.write("PortalUpdater (stand-in): would update the cloud program files");
    }
}
