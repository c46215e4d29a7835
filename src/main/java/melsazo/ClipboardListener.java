package melsazo;

import java.awt.Toolkit;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.util.Arrays;

import melsazo.util.Log;

/**
 * Logs the flavours of new clipboard content.
 */
public class ClipboardListener implements FlavorListener {

    @Override
    public void flavorsChanged(FlavorEvent e) {
        // Only the flavour list is logged, never the clipboard data; this runs on every flavour
        // change.
        Log.write("Clipboard: " + Arrays.toString(Toolkit.getDefaultToolkit().getSystemClipboard().getAvailableDataFlavors()));
    }
}
