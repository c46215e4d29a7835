package melsazo.gui.forms.document;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.databox.AmountFormat;
import melsazo.databox.DateText;
import melsazo.dto.DocumentDto;
import melsazo.dto.ListStore;
import melsazo.gui.forms.ListEditorPanel;
import melsazo.util.FormPanel;

/**
 * The documents tab: the list of the documents and the editor of one.
 */
public class DocumentPanel extends ListEditorPanel {

    /**
     * Replaced by edit(). An entry opened from the list is the stored object itself, so save()
     * writes the fields straight into the store's entry.
     */
    private DocumentDto document = new DocumentDto();
    private final JLabel numberLabel = new JLabel();
    private final JTextField dateField = new JTextField(10);
    private final JTextField customerField = new JTextField(25);
    private final JTextField titleField = new JTextField(40);
    private final JTextArea textArea = new JTextArea(15, 60);

    public DocumentPanel(AmountFormat af) {
        super(columns(), "document");
        FormPanel form = new FormPanel();
        form.addRow(app.getText(2016), numberLabel, "documentNumber");
        form.addRow(app.getText(2017), dateField, "documentDate");
        form.addRow(app.getText(2018), customerField, "documentCustomer");
        form.addRow(app.getText(2031), titleField, "documentTitle");
        textArea.setName("documentText");
        JPanel editor = new JPanel(new BorderLayout());
        editor.add(form, BorderLayout.NORTH);
        editor.add(new JScrollPane(textArea), BorderLayout.CENTER);
        setEditor(editor, "documentEditor");
        // Typing in any of these fields marks the editor as changed through the base class's
        // listener.
        dateField.getDocument().addDocumentListener(changeListener());
        customerField.getDocument().addDocumentListener(changeListener());
        titleField.getDocument().addDocumentListener(changeListener());
        textArea.getDocument().addDocumentListener(changeListener());
    }

    private static String[] columns() {
        AppContext app = AppContext.getInstance();
        return new String[]{app.getText(2016), app.getText(2017), app.getText(2018), app.getText(2031)};
    }

    private ListStore<DocumentDto> store() {
        return app.getDataStore().getDocuments();
    }

    @Override
    protected void fillList(DefaultTableModel model) {
        for (DocumentDto entry : store().getAll()) {
            model.addRow(new Object[]{entry.getNummer(), DateText.format(entry.getDatum()), entry.getKunde(), entry.getTitel()});
        }
    }

    @Override
    protected void open(int row) {
        // The row is an index into getAll(). fillList adds rows in that same order, so it picks
        // the entry shown in that row.
        edit(store().getAll().get(row));
    }

    @Override
    protected void clear() {
        edit(new DocumentDto());
    }

    private void edit(DocumentDto entry) {
        document = entry;
        numberLabel.setText("" + entry.getNummer());
        dateField.setText(DateText.format(entry.getDatum()));
        customerField.setText(entry.getKunde());
        titleField.setText(entry.getTitel());
        textArea.setText(entry.getText());
    }

    public void tabSelected() {
        refreshList();
    }

    public void newDocument() {
        if (!confirmClose()) {
            return;
        }
        DocumentDto entry = new DocumentDto();
        // The number comes from the store's existing numbers, with 1 as the start.
        entry.setNummer(store().nextNumber(DocumentDto::getNummer, 1));
        entry.setDatum(new Date());
        edit(entry);
        // edit() sets the field texts, which fires the change listeners. Resetting here keeps a
        // fresh document from counting as changed.
        changed = false;
        showEditor(true);
    }

    public void saveDocument() {
        save();
    }

    @Override
    protected boolean save() {
        // With nothing open there is nothing to save. Returning true lets the caller carry on.
        if (!isEditing()) {
            return true;
        }
        // A blank title is refused before anything is written into the document.
        if (titleField.getText().trim().isEmpty()) {
            app.showWarning(app.getText(2032));
            return false;
        }
        try {
            // A date that fails to parse returns before any field is copied, so the entry stays as
            // it was.
            document.setDatum(new SimpleDateFormat("dd.MM.yyyy").parse(dateField.getText()));
        } catch (ParseException ex) {
            app.showWarning(app.getText(2030));
            return false;
        }
        document.setKunde(customerField.getText());
        document.setTitel(titleField.getText().trim());
        document.setText(textArea.getText());
        // A new entry is added once. An opened one is already in the list and is only saved.
        if (!store().getAll().contains(document)) {
            store().add(document);
        }
        store().save();
        changed = false;
        refreshList();
        return true;
    }

    public void closeDocument() {
        close();
    }
}
