package melsazo.about;

import java.awt.Component;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;

import melsazo.dto.AppPaths;
import melsazo.dto.DataStore;

/**
 * Writes all list stores of the data folder as one XML document.
 */
public class BackupExport {

    /**
     * @param quiet true: keine Meldung an den Benutzer
     * @return der Pfad der geschriebenen Datei, null bei einem Fehler
     */
    public static String export(Component owner, String target, boolean quiet) {
        // LinkedHashMap keeps the LIST_KEYS order in the written document.
        LinkedHashMap<String, Object> backup = new LinkedHashMap<>();
        // A store with no file yet is exported as an empty list, so every key of LIST_KEYS appears
        // in the document.
        for (String key : DataStore.LIST_KEYS) {
            try {
                backup.put(key, AppPaths.load(key));
            } catch (FileNotFoundException ex) {
                backup.put(key, new ArrayList<>());
            }
        }
        File file = new File(target);
        // Closing the encoder writes the end of the document; an existing file is overwritten.
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)))) {
            encoder.writeObject(backup);
        } catch (FileNotFoundException ex) {
            if (!quiet) {
                JOptionPane.showMessageDialog(owner, ex.toString());
            }
            // Null tells the caller no file was written.
            return null;
        }
        if (!quiet) {
            JOptionPane.showMessageDialog(owner, file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }
}
