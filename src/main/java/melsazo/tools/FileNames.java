package melsazo.tools;

import java.io.File;
import java.util.UUID;

import melsazo.fromTemplate.Timestamps;

/**
 * Names of the template files.
 */
public class FileNames {

    /**
     * Ein neuer, eindeutiger Name für die Dateien einer Vorlage
     */
    public static String newUniqueName() {
        // The eight UUID characters keep names distinct when two are created with the same
        // timestamp.
        return "rv_" + Timestamps.now() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Der absolute, bereinigte Pfad
     */
    public static String normalize(String path) {
        // Relative paths resolve against the working directory. For example, "a/../b" becomes
        // "<working dir>/b".
        return new File(path).toPath().toAbsolutePath().normalize().toString();
    }
}
