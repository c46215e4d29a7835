package melsazo.about;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melsazo.AppContext;
import melsazo.MainFrame;
import melsazo.databox.DataboxException;
import melsazo.tools.FileDialogs;
import melsazo.util.DialogUtil;
import melsazo.util.FileUtil;
import melsazo.util.FormPanel;

/**
 * Reads a backup document, chosen as a file, into the stores.
 */
public class XmlImportDialog extends JDialog {

    private final AppContext app;
    private final MainFrame frame;
    private final JTextField fileField = new JTextField(30);

    public XmlImportDialog(MainFrame frame, AppContext app) {
        super(frame, app.getText(1305), true);
        this.app = app;
        this.frame = frame;
        FormPanel form = new FormPanel();
        form.addRow(app.getText(1291), fileField, "file");
        JButton browseButton = new JButton(app.getText(30));
        browseButton.addActionListener(e -> {
            // The file chooser starts from whatever is in the field. A cancelled choice returns
            // null and leaves the field unchanged.
            File file = FileDialogs.chooseFile(app, 0, 0, fileField.getText(), "xml", false, false, true);
            if (file != null) {
                fileField.setText(file.getPath());
            }
        });
        form.addRow("", browseButton, "browse");
        JButton importButton = new JButton(app.getText(412));
        importButton.setName("import");
        importButton.addActionListener(e -> importFile());
        JPanel buttons = new JPanel();
        buttons.add(importButton);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }

    /**
     * Reads the file named in the field and imports its text. On success the dialog hides, the
     * summary is shown and the invoice tab is brought up. On a DataboxException the dialog stays
     * open with the path still in the field, so the user can correct it and try again.
     */
    final void importFile() {
        try {
            String summary = ExportDialog.importXml(app, FileUtil.read(fileField.getText()));
            setVisible(false);
            app.showMessage(summary);
            frame.showInvoices();
        } catch (DataboxException ex) {
            app.showError(ex.getMessage());
        }
    }
}
