package melsazo.dto;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import melsazo.TmRechnungstoolCloud;

/**
 * Files of the data folder: every store is one XML file per key.
 */
public class AppPaths {

    public static String getDataDir() {
        return TmRechnungstoolCloud.dataPath;
    }

    /**
     * Liefert ein Unterverzeichnis des Datenverzeichnisses und legt es bei Bedarf an
     */
    public static String getSubDir(String name) {
        // mkdirs also creates missing parents. Its result is ignored, so a folder that already
        // exists is fine.
        File dir = new File(getDataDir() + File.separator + name);
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * A missing file throws FileNotFoundException, which the stores turn into an empty default.
     * This class's loader resolves the stored classes.
     */
    public static Object load(String key) throws FileNotFoundException {
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(getDataDir() + File.separator + key)),
                null, null, AppPaths.class.getClassLoader())) {
            return decoder.readObject();
        }
    }

    public static void store(String key, Object value) {
        // The data folder is created first so the very first save can write.
        new File(getDataDir()).mkdirs();
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(getDataDir() + File.separator + key)))) {
            encoder.writeObject(value);
        } catch (FileNotFoundException ex) {
            // A file that cannot be opened is only logged; the caller learns nothing of it.
            melsazo.util.Log.write("Store " + key + ": " + ex);
        }
    }
}
