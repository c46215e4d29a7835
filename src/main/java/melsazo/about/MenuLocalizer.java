package melsazo.about;

import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import melsazo.AppContext;

/**
 * Fills the languages menu: one item a language, the current one marked. A choice is stored and
 * applies at the next start.
 */
public class MenuLocalizer {

    public static void fill(AppContext app, List languages, JMenu menu) {
        ButtonGroup group = new ButtonGroup();
        for (Object entry : languages) {
            // Every entry must be a String language code; anything else throws ClassCastException.
            String language = (String) entry;
            Locale locale = new Locale(language);
            // Each language is named in its own language, e.g. "de" shows as "Deutsch".
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(locale.getDisplayLanguage(locale));
            item.setName("language_" + language);
            // Compared with the stored language, or the command-line one when none is stored.
            item.setSelected(language.equals(app.getLanguage()));
            item.addActionListener(e -> {
                // Only stored here; the texts on screen stay as they are until the next start.
                app.getSettings().setLanguage(language);
                app.saveSettings();
                app.showMessage(app.getText(2000));
            });
            group.add(item);
            menu.add(item);
        }
    }
}
