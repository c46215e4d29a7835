package melsazo.fromTemplate.ui;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.databox.AmountFormat;
import melsazo.databox.DataboxException;
import melsazo.databox.data.model.InvoiceType;
import melsazo.databox.data.model.TemplateFiles;
import melsazo.databox.data.store.InvoiceTypeStore;
import melsazo.databox.data.store.TemplateFileStore;
import melsazo.fromTemplate.TemplateCallback;
import melsazo.importer.ImportDialog;
import melsazo.util.DialogUtil;
import melsazo.util.TableUtil;

/**
 * Lists the invoice types with their templates; the chosen one becomes the active type, and
 * Import adds a new one.
 */
public class TemplateSelectDialog extends JDialog implements TemplateCallback {

    private final AppContext app;
    private final DefaultTableModel model;
    private final JTable table;

    /**
     * @param selectOnly true: nur auswählen, ohne Import
     */
    public TemplateSelectDialog(AppContext app, boolean selectOnly) {
        super(app.getFrame(), app.getText(1293), true);
        this.app = app;
        model = TableUtil.readOnlyModel(app.getText(636), app.getText(2074), app.getText(2075));
        table = new JTable(model);
        table.setName("invoiceTypes");
        TableUtil.configure(app, table);
        JButton activateButton = new JButton(app.getText(2076));
        activateButton.setName("activate");
        activateButton.addActionListener(e -> activateSelected());
        JButton importButton = new JButton(app.getText(412));
        importButton.setName("import");
        importButton.setVisible(!selectOnly);
        // The dialog passes itself as the callback so a new template refreshes the table.
        importButton.addActionListener(e -> new ImportDialog(app, this).setVisible(true));
        JPanel buttons = new JPanel();
        buttons.add(activateButton);
        buttons.add(importButton);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        refresh();
        DialogUtil.prepare(this);
    }

    /**
     * Table rows follow the order of InvoiceTypeStore.getAll, which activateSelected relies on.
     * The second column shows the HTML file of the first template whose name matches, or the
     * type's template name when none matches. The third column marks the active type.
     */
    private void refresh() {
        model.setRowCount(0);
        try {
            List<TemplateFiles> templates = TemplateFileStore.getAll();
            for (InvoiceType type : InvoiceTypeStore.getAll()) {
                String files = templates.stream().filter(t -> t.getName().equals(type.getTemplateName()))
                        .map(TemplateFiles::getHtmlFile).findFirst().orElse(type.getTemplateName());
                model.addRow(new Object[]{type.getName(), files, type.isActive() ? app.getText(2077) : ""});
            }
        } catch (DataboxException ex) {
            // After an error the table keeps the rows added up to that point.
            AmountFormat.getInstance().handleException(ex);
        }
    }

    /**
     * Macht die gewählte Rechnungsart zur aktiven
     */
    final void activateSelected() {
        int row = table.getSelectedRow();
        // With no row selected nothing changes.
        if (row < 0) {
            return;
        }
        try {
            List<InvoiceType> types = InvoiceTypeStore.getAll();
            // The table row index is taken as the store index, as refresh filled them. Afterwards
            // exactly the chosen type is active.
            for (int i = 0; i < types.size(); i++) {
                types.get(i).setActive(i == row);
            }
            InvoiceTypeStore.save();
        } catch (DataboxException ex) {
            AmountFormat.getInstance().handleException(ex);
        }
        // Runs even after an error, so the table shows what the store now holds.
        refresh();
    }

    @Override
    public void templateCreated(TemplateFiles files) {
        refresh();
    }
}
