package melsazo.gui.modules.templates;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import melsazo.AppContext;
import melsazo.TmRechnungstoolCloud;
import melsazo.databox.AmountFormat;
import melsazo.databox.DataboxException;
import melsazo.databox.data.model.InvoiceType;
import melsazo.databox.data.model.TemplateFiles;
import melsazo.databox.data.store.InvoiceTypeStore;
import melsazo.databox.data.store.TemplateFileStore;
import melsazo.dto.AppPaths;
import melsazo.tools.FileNames;
import melsazo.util.DialogUtil;

/**
 * Copies the shipped default template into the template folder and registers it, with a
 * "Standard" invoice type when that is missing.
 */
public class TemplateUpdateDialog extends JDialog {

    private final AppContext app;

    public TemplateUpdateDialog(AppContext app) {
        super(app.getFrame(), app.getText(648), true);
        this.app = app;
        JButton updateButton = new JButton(app.getText(648));
        updateButton.setName("update");
        updateButton.addActionListener(e -> update());
        JPanel buttons = new JPanel();
        buttons.add(updateButton);
        getContentPane().add(new JLabel(app.getText(2078)), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }

    /**
     * Copies the three shipped files over any existing ones, so edits made to those files are
     * lost. The template and the invoice type are each added only when no entry of that name
     * exists, so running this again adds neither twice. On an error the dialog stays open.
     */
    final void update() {
        String folder = AppPaths.getSubDir(TmRechnungstoolCloud.template) + File.separator;
        try {
            // All files are copied before anything is registered, so a failed copy registers
            // nothing.
            for (String file : new String[]{"standard.xhtml", "standards.css", "standardf.css"}) {
                try (InputStream in = getClass().getResourceAsStream("/template/" + file)) {
                    Files.copy(in, new File(folder + file).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            if (TemplateFileStore.getAll().stream().noneMatch(t -> t.getName().equals("standard"))) {
                TemplateFiles files = new TemplateFiles();
                files.setName("standard");
                // Stored as absolute, normalized paths, independent of the working directory.
                files.setHtmlFile(FileNames.normalize(folder + "standard.xhtml"));
                files.setSCssFile(FileNames.normalize(folder + "standards.css"));
                files.setFCssFile(FileNames.normalize(folder + "standardf.css"));
                TemplateFileStore.add(files);
                TemplateFileStore.save();
            }
            // The invoice type is named "Standard" and refers to the template "standard". The two
            // names differ in case.
            if (InvoiceTypeStore.getAll().stream().noneMatch(t -> t.getName().equals("Standard"))) {
                InvoiceType type = new InvoiceType();
                type.setName("Standard");
                type.setTemplateName("standard");
                type.setUserName(app.getUserName());
                // Active only when no existing type is active, so an existing choice is kept.
                type.setActive(InvoiceTypeStore.getAll().stream().noneMatch(InvoiceType::isActive));
                InvoiceTypeStore.add(type);
                InvoiceTypeStore.save();
            }
        } catch (IOException ex) {
            app.showError(ex.toString());
            return;
        } catch (DataboxException ex) {
            AmountFormat.getInstance().handleException(ex);
            return;
        }
        setVisible(false);
        app.showMessage(app.getText(2079));
    }
}
