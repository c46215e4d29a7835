package melsazo.databox.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import melsazo.TmRechnungstoolCloud;

/**
 * The numbered text table of the current language; a language without its own file reads English.
 */
public class Locales {

    private static Properties texts;

    public static void setLanguage(String language) {
        InputStream in = Locales.class.getResourceAsStream("/texts/texts_" + language + ".properties");
        // A language without its own file falls back to the English table.
        if (in == null) {
            in = Locales.class.getResourceAsStream("/texts/texts_en.properties");
        }
        Properties loaded = new Properties();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            loaded.load(reader);
        } catch (IOException ex) {
            melsazo.util.Log.write("Texts " + language + ": " + ex);
        }
        // If reading fails the table stays empty, so every text shows as "#" plus its id.
        texts = loaded;
    }

    /**
     * Vor setLanguage, etwa beim Import von der Kommandozeile, gilt die Sprache der Kommandozeile
     */
    public static String getText(int id) {
        if (texts == null) {
            setLanguage(TmRechnungstoolCloud.language);
        }
        // A missing id gives "#" and the number, so id 1305 shows as "#1305".
        return texts.getProperty("" + id, "#" + id);
    }
}
