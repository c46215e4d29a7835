package melsazo.about;

import java.awt.BorderLayout;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melsazo.AppContext;
import melsazo.databox.DataboxException;
import melsazo.databox.DateText;
import melsazo.databox.Money;
import melsazo.dto.DataStore;
import melsazo.dto.ExpenseDto;
import melsazo.dto.InvoiceDto;
import melsazo.dto.ListStore;
import melsazo.tools.FileDialogs;
import melsazo.util.DialogUtil;
import melsazo.util.FormPanel;

/**
 * The export to DATEV: the invoices and expenses of a date range as a booking batch. Also reads
 * a backup document into the stores.
 */
public class ExportDialog extends JDialog {

    /** Texte der Listen in der Reihenfolge von DataStore.LIST_KEYS */
    private static final int[] LIST_TEXTS = {2010, 2015, 158, 155, 309, 771};

    private final AppContext app;
    private final JTextField fromField = new JTextField(10);
    private final JTextField toField = new JTextField(10);
    private final JTextField fileField = new JTextField(30);

    public ExportDialog(AppContext app) {
        super(app.getFrame(), app.getText(1330), true);
        this.app = app;
        FormPanel form = new FormPanel();
        // The range defaults to 1 January of the current year through today.
        form.addRow(app.getText(2081), fromField, "from").setText("01.01." + new SimpleDateFormat("yyyy").format(new Date()));
        form.addRow(app.getText(2082), toField, "to").setText(DateText.format(new Date()));
        form.addRow(app.getText(2083), fileField, "file");
        JButton browseButton = new JButton(app.getText(30));
        browseButton.addActionListener(e -> {
            File file = FileDialogs.chooseFile(app, JFileChooser.SAVE_DIALOG, 0, fileField.getText(), "csv", false, false, true);
            // Null means the chooser was cancelled, and the field stays as it was.
            if (file != null) {
                fileField.setText(file.getPath());
            }
        });
        form.addRow("", browseButton, "browse");
        JButton exportButton = new JButton(app.getText(1330));
        exportButton.setName("export");
        exportButton.addActionListener(e -> export());
        JPanel buttons = new JPanel();
        buttons.add(exportButton);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }

    /**
     * Betrag mit Dezimalkomma ohne Tausenderpunkte
     */
    private static String amount(Money money) {
        // E.g. units 1234, cents "05", negative sign gives "-1234,05": decimal comma, no grouping.
        return (money.getSign() < 0 ? "-" : "") + money.getUnits() + "," + money.getCentsText();
    }

    private static String row(Money amount, String account, String contraAccount, Date date, String document, String text) {
        // The date keeps only day and month, e.g. 5 March gives "0503". Semicolons in the text
        // become commas so each row keeps seven fields.
        return amount(amount) + ";S;" + account + ";" + contraAccount + ";" + new SimpleDateFormat("ddMM").format(date) + ";"
                + document + ";" + text.replace(";", ",");
    }

    final void export() {
        Date from;
        Date to;
        // Both dates are local time; "to" is moved to 23:59:59.999 of its day so that day's
        // records are included.
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            from = format.parse(fromField.getText());
            // bis zum Ende des letzten Tages
            to = new Date(format.parse(toField.getText()).getTime() + 24L * 3600 * 1000 - 1);
        } catch (ParseException ex) {
            app.showWarning(app.getText(2030));
            return;
        }
        // Checked after the dates, so a bad date gets its warning first.
        if (fileField.getText().trim().isEmpty()) {
            app.showWarning(app.getText(2083));
            return;
        }
        List<String> rows = new ArrayList<>();
        rows.add("Umsatz;Soll/Haben-Kennzeichen;Konto;Gegenkonto;Belegdatum;Belegfeld 1;Buchungstext");
        for (InvoiceDto invoice : app.getDataStore().getInvoices().getAll()) {
            // Both bounds are inclusive.
            if (!invoice.getDatum().before(from) && !invoice.getDatum().after(to)) {
                // Invoices book the gross amount on 1400 against 8400 with the invoice number as
                // document field.
                rows.add(row(invoice.getBrutto(), "1400", "8400", invoice.getDatum(), "" + invoice.getNummer(), invoice.getKunde()));
            }
        }
        for (ExpenseDto expense : app.getDataStore().getExpenses().getAll()) {
            if (!expense.getDatum().before(from) && !expense.getDatum().after(to)) {
                // Expenses book on 4900 against 1200 with an empty document field.
                rows.add(row(expense.getBetrag(), "4900", "1200", expense.getDatum(), "", expense.getBezeichnung()));
            }
        }
        // Written in windows-1252 with \r\n line ends on every platform; an existing file is
        // overwritten.
        try (PrintWriter out = new PrintWriter(new File(fileField.getText().trim()), Charset.forName("windows-1252"))) {
            for (String line : rows) {
                out.print(line + "\r\n");
            }
        } catch (IOException ex) {
            app.showError(ex.toString());
            return;
        }
        setVisible(false);
        // The header row is not counted, e.g. 3 invoices and 2 expenses report 5.
        app.showMessage(app.getText(2084) + " " + (rows.size() - 1));
    }

    /**
     * Fügt die Datensätze eines Sicherungsdokuments den Listen hinzu
     *
     * @return was hinzugefügt wurde
     */
    public static String importXml(AppContext app, String xml) throws DataboxException {
        List<Exception> errors = new ArrayList<>();
        Object document;
        // Decoder errors are collected instead of printed. This class's loader resolves the stored
        // record classes.
        try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null, errors::add,
                ExportDialog.class.getClassLoader())) {
            document = decoder.readObject();
        } catch (RuntimeException ex) {
            document = null;
        }
        if (!(document instanceof Map)) {
            // The first collected decoder error is added to the message.
            throw new DataboxException(app.getText(2080) + (errors.isEmpty() ? "" : " " + errors.get(0).getMessage()));
        }
        Map<?, ?> backup = (Map<?, ?>) document;
        StringBuilder summary = new StringBuilder();
        List<ListStore<?>> stores = app.getDataStore().getListStores();
        // getListStores, LIST_KEYS and LIST_TEXTS must share one order and length, since the index
        // i links them.
        for (int i = 0; i < DataStore.LIST_KEYS.length; i++) {
            Object records = backup.get(DataStore.LIST_KEYS[i]);
            int count = 0;
            // A missing key or a non-list value counts 0, and that store is not saved.
            if (records instanceof List) {
                @SuppressWarnings("unchecked")
                ListStore<Object> store = (ListStore<Object>) stores.get(i);
                for (Object record : (List<?>) records) {
                    // Records are appended, not replaced, so importing the same backup twice
                    // doubles them.
                    store.add(record);
                    count++;
                }
                store.save();
            }
            // E.g. "3 <text 2010>, 0 <text 2015>, …" with one part for each key.
            summary.append(i > 0 ? ", " : "").append(count).append(" ").append(app.getText(LIST_TEXTS[i]));
        }
        return summary.toString();
    }
}
