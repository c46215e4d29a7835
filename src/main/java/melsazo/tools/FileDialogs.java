package melsazo.tools;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import melsazo.AppContext;

/**
 * Chooses a file.
 */
public class FileDialogs {

    /**
     * @param dialogType    JFileChooser.OPEN_DIALOG or SAVE_DIALOG
     * @param selectionMode JFileChooser.FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES
     * @param startPath     Datei oder Verzeichnis, in dem die Auswahl beginnt
     * @param extension     nur Dateien mit dieser Endung; "": alle
     * @return die gewählte Datei, null beim Abbrechen
     */
    public static File chooseFile(AppContext app, int dialogType, int selectionMode, String startPath, String extension,
            boolean multiSelection, boolean showHiddenFiles, boolean acceptAllFilter) {
        // A null or empty start path opens the chooser in the user's default directory.
        JFileChooser chooser = new JFileChooser(startPath == null || startPath.isEmpty() ? null : new File(startPath));
        chooser.setDialogType(dialogType);
        chooser.setFileSelectionMode(selectionMode);
        chooser.setMultiSelectionEnabled(multiSelection);
        chooser.setFileHidingEnabled(!showHiddenFiles);
        // With an empty extension there is no filter, and acceptAllFilter has no effect. The
        // extension is given without a dot, such as "csv", and matches regardless of case.
        if (!extension.isEmpty()) {
            chooser.setAcceptAllFileFilterUsed(acceptAllFilter);
            chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
        }
        // A null button text uses the default text of the dialog type.
        if (chooser.showDialog(app.getFrame(), null) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return chooser.getSelectedFile();
    }
}
