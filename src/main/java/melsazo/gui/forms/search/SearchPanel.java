package melsazo.gui.forms.search;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import melsazo.AppContext;
import melsazo.databox.AmountFormat;
import melsazo.dto.CustomerDto;
import melsazo.dto.ListStore;
import melsazo.tools.FileDialogs;
import melsazo.util.FormPanel;
import melsazo.util.TableUtil;

/**
 * The customers tab: the customers in a table that a search field filters.
 */
public class SearchPanel extends JPanel {

    /**
     * Read once when the class loads, in the language active at that moment.
     */
    public static String title = AppContext.getInstance().getText(2010);

    private final AppContext app = AppContext.getInstance();
    private final DefaultTableModel model = TableUtil.readOnlyModel(app.getText(2016), app.getText(2033), app.getText(2034), app.getText(2035), app.getText(2007));
    /**
     * The sorter only filters the view. Model rows stay in store order.
     */
    private final TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>(model);
    private final JTextField searchField = new JTextField(30);

    public SearchPanel(AmountFormat af) {
        super(new BorderLayout());
        JTable table = new JTable(model);
        table.setName("customers");
        table.setRowSorter(sorter);
        TableUtil.configure(app, table);
        searchField.setName("search");
        // All three events refilter, so every edit to the search text updates the table.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            public void removeUpdate(DocumentEvent e) {
                filter();
            }

            public void changedUpdate(DocumentEvent e) {
                filter();
            }
        });
        JPanel top = new JPanel();
        top.add(new JLabel(app.getText(2036) + ":"));
        top.add(searchField);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        tabSelected();
    }

    private ListStore<CustomerDto> store() {
        return app.getDataStore().getCustomers();
    }

    private void filter() {
        // Pattern.quote makes the search text literal, and (?i) ignores case. regexFilter finds a
        // match anywhere in any column, so empty text shows all rows.
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(searchField.getText())));
    }

    public void tabSelected() {
        // The model is refilled from the store. The sorter keeps the current filter.
        model.setRowCount(0);
        for (CustomerDto customer : store().getAll()) {
            model.addRow(new Object[]{customer.getNummer(), customer.getName(), customer.getStrasse(), customer.getOrt(), customer.getEmail()});
        }
    }

    /**
     * Does not save. Callers save once after adding.
     */
    private void add(String name, String street, String city, String email) {
        CustomerDto customer = new CustomerDto();
        customer.setNummer(store().nextNumber(CustomerDto::getNummer, 1));
        customer.setName(name);
        customer.setStrasse(street);
        customer.setOrt(city);
        customer.setEmail(email);
        store().add(customer);
    }

    /**
     * Neuer Kunde; ein leerer Name wird abgewiesen
     */
    public void newEntry() {
        FormPanel form = new FormPanel();
        JTextField name = form.addRow(app.getText(2033), new JTextField(30), "customerName");
        JTextField street = form.addRow(app.getText(2034), new JTextField(30), "customerStreet");
        JTextField city = form.addRow(app.getText(2035), new JTextField(30), "customerCity");
        JTextField email = form.addRow(app.getText(2007), new JTextField(30), "customerEmail");
        if (JOptionPane.showConfirmDialog(app.getFrame(), form, app.getText(54), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // An empty or blank name is refused, and no customer is added.
        if (name.getText().trim().isEmpty()) {
            app.showWarning(app.getText(2037));
            return;
        }
        add(name.getText().trim(), street.getText().trim(), city.getText().trim(), email.getText().trim());
        store().save();
        tabSelected();
    }

    /**
     * Importiert Kunden aus einer Textdatei mit Zeilen name;straße;ort;email
     */
    public void importEntries() {
        File file = FileDialogs.chooseFile(app, 0, 0, "", "", false, false, false);
        if (file == null) {
            return;
        }
        int added = 0;
        int skipped = 0;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                // Padding with four ';' and a limit of -1 guarantees at least four fields. For
                // example, "x;y" becomes "x;y;;;;", which splits to ["x","y","","",""]. Fields
                // after the fourth are ignored.
                String[] fields = (line + ";;;;").split(";", -1);
                // Empty lines and lines with a blank name are counted as skipped.
                if (fields[0].trim().isEmpty()) {
                    skipped++;
                    continue;
                }
                add(fields[0].trim(), fields[1].trim(), fields[2].trim(), fields[3].trim());
                added++;
            }
        } catch (IOException ex) {
            app.showError(ex.toString());
            return;
        }
        // The import is saved once, after all lines.
        store().save();
        tabSelected();
        app.showMessage(app.getText(2038) + " " + added + "\n" + app.getText(2039) + " " + skipped);
    }
}
