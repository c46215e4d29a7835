package melsazo;

import java.util.List;
import java.util.Locale;

/**
 * On the Mac the program starts in the system language when it is listed and no language is
 * given.
 */
public class LanguageSelector {

    public static void setup(List languages) {
        String system = Locale.getDefault().getLanguage();
        // Only the default "de" is replaced; any other language given at start stays as it is.
        if (TmRechnungstoolCloud.language.equals("de") && languages.contains(system)) {
            TmRechnungstoolCloud.language = system;
        }
    }
}
