package melsazo.gui.forms.invoice;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.databox.AmountFormat;
import melsazo.databox.DateText;
import melsazo.databox.Money;
import melsazo.dto.InvoiceDto;
import melsazo.dto.ListStore;
import melsazo.gui.forms.ListEditorPanel;

/**
 * The invoices tab: the list of the invoices and the editor of one.
 */
public class InvoicePanel extends ListEditorPanel {

    private final InvoiceEditor editor;
    /** Die gespeicherte Rechnung, deren Kopie der Editor bearbeitet; null bei einer neuen */
    private InvoiceDto stored;

    public InvoicePanel(AmountFormat af) {
        super(columns(), "invoice");
        editor = new InvoiceEditor(this);
        setEditor(editor, "invoiceEditor");
    }

    private static String[] columns() {
        AppContext app = AppContext.getInstance();
        return new String[]{app.getText(2016), app.getText(2017), app.getText(2018), app.getText(2027)};
    }

    private ListStore<InvoiceDto> store() {
        return app.getDataStore().getInvoices();
    }

    @Override
    protected void fillList(DefaultTableModel model) {
        for (InvoiceDto invoice : store().getAll()) {
            model.addRow(new Object[]{invoice.getNummer(), DateText.format(invoice.getDatum()), invoice.getKunde(), invoice.getBrutto()});
        }
    }

    @Override
    protected void open(int row) {
        stored = store().getAll().get(row);
        // The editor works on a copy. Edits that are never saved leave the stored invoice as it
        // was.
        editor.edit(copy(stored));
    }

    @Override
    protected void clear() {
        stored = null;
        editor.edit(new InvoiceDto());
    }

    private static InvoiceDto copy(InvoiceDto invoice) {
        InvoiceDto copy = new InvoiceDto();
        copy.setNummer(invoice.getNummer());
        copy.setDatum(invoice.getDatum());
        copy.setKunde(invoice.getKunde());
        // A new list, so positions added in the editor do not reach the stored invoice. The
        // position objects themselves are shared.
        copy.setPositionen(new ArrayList<>(invoice.getPositionen()));
        copy.setMwstSatz(invoice.getMwstSatz());
        copy.setNetto(invoice.getNetto());
        copy.setBrutto(invoice.getBrutto());
        return copy;
    }

    public InvoiceEditor getEditor() {
        return editor;
    }

    /**
     * Neue Rechnung mit der nächsten freien Nummer, dem heutigen Datum und dem Steuersatz der
     * Einstellungen
     */
    public void newInvoice() {
        if (!confirmClose()) {
            return;
        }
        InvoiceDto invoice = new InvoiceDto();
        // Numbering starts at the first invoice number from the settings.
        invoice.setNummer(store().nextNumber(InvoiceDto::getNummer, app.getSettings().getErsteRechnungsNr()));
        invoice.setDatum(new Date());
        invoice.setMwstSatz(Money.parseSafe(app.getSettings().getMwstSatz()));
        // null marks the invoice as not yet stored, so save() adds it instead of replacing one.
        stored = null;
        editor.edit(invoice);
        // edit() fires the date and VAT listeners, so the changed flag is reset after it.
        changed = false;
        showEditor(true);
    }

    public void saveInvoice() {
        save();
    }

    @Override
    protected boolean save() {
        InvoiceDto invoice = editor.getInvoice();
        if (invoice == null || !isEditing()) {
            return true;
        }
        // A customer must be chosen before the date and rate are even parsed.
        if (invoice.getKunde().isEmpty()) {
            app.showWarning(app.getText(2029));
            return false;
        }
        if (!editor.commit()) {
            return false;
        }
        // A fresh copy goes into the store, so further editing does not reach it until the next
        // save.
        InvoiceDto saved = copy(invoice);
        if (stored == null) {
            store().add(saved);
        } else {
            // Replaces the entry in the same place in the list. stored must still be in the list
            // for indexOf to find it.
            store().getAll().set(store().getAll().indexOf(stored), saved);
        }
        // From now on, later saves replace this entry instead of adding another.
        stored = saved;
        store().save();
        changed = false;
        refreshList();
        return true;
    }

    public void closeInvoice() {
        close();
    }
}
