package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JTextField;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import melsazo.databox.data.model.InvoiceType;
import melsazo.databox.data.model.TemplateFiles;
import melsazo.databox.data.store.InvoiceTypeStore;
import melsazo.databox.data.store.TemplateFileStore;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TemplatesTest extends ProgramTestBase {

    private static File templateFolder() {
        return new File(dataDir, "template");
    }

    private static File rvv(String name) throws Exception {
        File file = File.createTempFile("vorlage", name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : new String[]{"v.xhtml", "vs.css", "vf.css"}) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(("/* " + entry + " */").getBytes());
                zip.closeEntry();
            }
        }
        return file;
    }

    /** Chooses the file and the type name in the import dialog, then imports; returns the message shown */
    private static String importTemplate(DialogFixture dialog, File file, String typeName, boolean expectRefusal) {
        later(() -> dialog.button(JButtonMatcher.withText("auswählen...")).target().doClick());
        JFileChooserFinder.findFileChooser().withTimeout(10000).using(robot).selectFile(file).approve();
        javax.swing.text.JTextComponent typeField = dialog.textBox(new GenericTypeMatcher<JTextField>(JTextField.class) {
            protected boolean isMatching(JTextField field) {
                return field.isEditable();
            }
        }).target();
        GuiActionRunner.execute(() -> typeField.setText(typeName));
        later(() -> dialog.button(JButtonMatcher.withText("Importieren")).target().doClick());
        if (!expectRefusal) {
            return null;
        }
        JOptionPaneFixture warning = optionPane();
        String message = messageOf(warning);
        press(warning.okButton());
        return message;
    }

    @Test
    public void aUpdateCopiesTheStandardTemplateAndRegistersIt() throws Exception {
        assertThat(templateFolder()).isDirectory();
        clickMenu("Vorlagen aktualisieren");
        DialogFixture update = dialog(app.getText(648));
        later(() -> update.button("update").target().doClick());
        press(optionPane().okButton());
        assertThat(templateFolder().list()).contains("standard.xhtml", "standards.css", "standardf.css");
        assertThat(InvoiceTypeStore.getAll()).extracting(InvoiceType::getName, InvoiceType::isActive)
                .containsExactly(org.assertj.core.groups.Tuple.tuple("Standard", true));
    }

    @Test
    public void bImportWritesTheFilesAndMakesANewActiveType() throws Exception {
        clickMenu("Produkte / Leistungen importieren");
        DialogFixture dialog = dialog(app.getText(1293));
        importTemplate(dialog, rvv(".rvv"), "Eigene", false);
        dialog.requireNotVisible();

        List<TemplateFiles> templates = TemplateFileStore.getAll();
        TemplateFiles imported = templates.get(templates.size() - 1);
        assertThat(new File(imported.getHtmlFile())).hasContent("/* v.xhtml */");
        assertThat(new File(imported.getSCssFile())).hasContent("/* vs.css */");
        assertThat(new File(imported.getFCssFile())).hasContent("/* vf.css */");
        assertThat(InvoiceTypeStore.getAll()).filteredOn(InvoiceType::isActive).extracting(InvoiceType::getName).containsExactly("Eigene");
        InvoiceType created = InvoiceTypeStore.getAll().get(1);
        assertThat(created.getTemplateName()).isEqualTo(imported.getName());
        assertThat(created.getCssClass() + created.getColumnWidth3() + created.isColumnVisible1()).isEqualTo("rv300false");
    }

    @Test
    public void cImportRefusesOtherFilesAndEmptyOrTakenNames() throws Exception {
        clickMenu("Produkte / Leistungen importieren");
        DialogFixture dialog = dialog(app.getText(1293));
        later(() -> dialog.button(JButtonMatcher.withText("auswählen...")).target().doClick());
        JFileChooserFinder.findFileChooser().withTimeout(10000).using(robot).selectFile(rvv(".txt")).approve();
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(1292));
        press(warning.okButton());
        later(() -> dialog.button(JButtonMatcher.withText("Importieren")).target().doClick());
        warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(1292));
        press(warning.okButton());
        assertThat(importTemplate(dialog, rvv(".rvv"), "", true)).isEqualTo(app.getText(361));
        assertThat(importTemplate(dialog, rvv(".rvv"), "eigene", true)).isEqualTo(app.getText(639));
        dialog.close();
        assertThat(InvoiceTypeStore.getAll()).hasSize(2);
    }

    @Test
    public void dSelectDialogSetsTheActiveTypeAndImportRefreshesIt() throws Exception {
        clickMenu("Rechnungsvorlage importieren");
        DialogFixture select = dialog(melsazo.fromTemplate.ui.TemplateSelectDialog.class);
        select.table("invoiceTypes").requireRowCount(2);
        select.table("invoiceTypes").selectRows(0);
        later(() -> select.button("activate").target().doClick());
        assertThat(InvoiceTypeStore.getAll()).filteredOn(InvoiceType::isActive).extracting(InvoiceType::getName).containsExactly("Standard");
        select.table("invoiceTypes").requireCellValue(org.assertj.swing.data.TableCell.row(0).column(2), app.getText(2077));

        later(() -> select.button("import").target().doClick());
        DialogFixture dialog = dialog(melsazo.importer.ImportDialog.class);
        importTemplate(dialog, rvv(".rvv"), "Dritte", false);
        select.table("invoiceTypes").requireRowCount(3);
        select.close();
    }
}
