package melsazo.databox;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The values of the shipped defaults file.
 */
public class Defaults {

    /**
     * Loads the whole file again on every call; nothing is cached. A missing file, a read error
     * and a missing key all end in a DataboxException, so callers never get null.
     */
    private static String get(String key) throws DataboxException {
        Properties defaults = new Properties();
        try (InputStream in = Defaults.class.getResourceAsStream("/defaults.properties")) {
            if (in == null) {
                throw new DataboxException("defaults.properties is missing");
            }
            defaults.load(in);
        } catch (IOException ex) {
            // The IOException's text becomes the message shown to the user.
            throw new DataboxException(ex.toString());
        }
        String value = defaults.getProperty(key);
        if (value == null) {
            throw new DataboxException("No default for " + key);
        }
        return value;
    }

    public static String getToolPath() throws DataboxException {
        return get("toolPath");
    }

    public static String getCssClass() throws DataboxException {
        return get("cssClass");
    }

    public static String getCssDepth() throws DataboxException {
        return get("cssDepth");
    }

    public static String getCssFontSize() throws DataboxException {
        return get("cssFontSize");
    }
}
