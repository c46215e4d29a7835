package melsazo.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Liefert den Inhalt einer Textdatei; eine Datei, die nicht gelesen werden kann, gibt ""
     */
    public static String read(String path) {
        // Reads the whole file into memory as UTF-8. A missing file and an empty one both give "".
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            Log.write("Read " + path + ": " + ex);
            return "";
        }
    }
}
