package melsazo.gui.forms.invoice;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.databox.DateText;
import melsazo.databox.Money;
import melsazo.dto.CustomerDto;
import melsazo.dto.InvoiceDto;
import melsazo.dto.InvoicePositionDto;
import melsazo.util.FormPanel;
import melsazo.util.TableUtil;

/**
 * Edits one invoice: number, date, customer, positions and VAT rate; computes net and gross.
 */
public class InvoiceEditor extends JPanel {

    private final AppContext app = AppContext.getInstance();
    private final InvoicePanel panel;
    private InvoiceDto invoice;
    private final JLabel numberLabel = new JLabel();
    private final JTextField dateField = new JTextField(10);
    private final JTextField customerField = new JTextField(25);
    private final JTextField vatField = new JTextField(5);
    private final JLabel netLabel = new JLabel();
    private final JLabel grossLabel = new JLabel();
    private final DefaultTableModel positionModel;

    InvoiceEditor(InvoicePanel panel) {
        super(new BorderLayout());
        this.panel = panel;
        // The customer is only set through selectCustomer(), which calls markChanged() itself.
        // That is why this field has no document listener.
        customerField.setEditable(false);
        FormPanel form = new FormPanel();
        form.addRow(app.getText(2016), numberLabel, "invoiceNumber");
        form.addRow(app.getText(2017), dateField, "invoiceDate");
        form.addRow(app.getText(2018), customerField, "invoiceCustomer");
        form.addRow(app.getText(2019), vatField, "invoiceVat");
        positionModel = TableUtil.readOnlyModel(app.getText(2022), app.getText(2023), app.getText(2024), app.getText(2025));
        JTable positionTable = new JTable(positionModel);
        positionTable.setName("positions");
        TableUtil.configure(app, positionTable);
        JButton customerButton = new JButton(app.getText(244));
        customerButton.addActionListener(e -> selectCustomer());
        JButton positionButton = new JButton(app.getText(245));
        positionButton.addActionListener(e -> addPosition());
        JPanel bottom = new JPanel();
        bottom.add(customerButton);
        bottom.add(positionButton);
        bottom.add(new JLabel(app.getText(2026) + ":"));
        bottom.add(netLabel);
        bottom.add(new JLabel(app.getText(2027) + ":"));
        bottom.add(grossLabel);
        netLabel.setName("net");
        grossLabel.setName("gross");
        add(form, BorderLayout.NORTH);
        add(new JScrollPane(positionTable), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        // Only typing in date and VAT marks a change this way. Customer and positions report their
        // changes directly.
        dateField.getDocument().addDocumentListener(panel.changeListener());
        vatField.getDocument().addDocumentListener(panel.changeListener());
    }

    /**
     * Holds the given invoice by reference. InvoicePanel passes a copy or a new invoice, so the
     * stored one is not touched here.
     */
    void edit(InvoiceDto invoice) {
        this.invoice = invoice;
        numberLabel.setText("" + invoice.getNummer());
        dateField.setText(DateText.format(invoice.getDatum()));
        customerField.setText(invoice.getKunde());
        vatField.setText(invoice.getMwstSatz().toString());
        showPositions();
    }

    InvoiceDto getInvoice() {
        return invoice;
    }

    /**
     * Wählt den Kunden der Rechnung unter den Kunden aus
     */
    public void selectCustomer() {
        List<CustomerDto> customers = app.getDataStore().getCustomers().getAll();
        // The dialog uses names[0] as its default, which needs at least one customer.
        if (customers.isEmpty()) {
            app.showWarning(app.getText(2028));
            return;
        }
        Object[] names = customers.stream().map(CustomerDto::getName).toArray();
        Object chosen = JOptionPane.showInputDialog(app.getFrame(), app.getText(2018), app.getText(244),
                JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
        if (chosen != null) {
            // The chosen value is one of the names offered, so it is a String.
            invoice.setKunde((String) chosen);
            customerField.setText((String) chosen);
            panel.markChanged();
        }
    }

    /**
     * Fügt eine Position hinzu: Bezeichnung, Menge, Einzelpreis
     */
    public void addPosition() {
        FormPanel form = new FormPanel();
        JTextField description = form.addRow(app.getText(2022), new JTextField(25), "positionDescription");
        JTextField quantity = form.addRow(app.getText(2023), new JTextField("1", 8), "positionQuantity");
        JTextField price = form.addRow(app.getText(2024), new JTextField(8), "positionPrice");
        if (JOptionPane.showConfirmDialog(app.getFrame(), form, app.getText(245), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        InvoicePositionDto position = new InvoicePositionDto();
        try {
            // The quantity is read with Money.parse too, so it takes the same format as amounts.
            position.setMenge(Money.parse(quantity.getText()));
            position.setEinzelpreis(Money.parse(price.getText()));
        } catch (Exception ex) {
            app.showWarning(app.getText(2030));
            return;
        }
        position.setBezeichnung(description.getText());
        // The total is fixed when the position is added. showPositions() sums these totals and
        // does not recompute them from quantity and price.
        position.setGesamt(position.getMenge().multiplyBy(position.getEinzelpreis()));
        // The list belongs to the editor's copy, so the stored invoice gains the position only
        // when it is saved.
        invoice.getPositionen().add(position);
        panel.markChanged();
        showPositions();
    }

    /**
     * Übernimmt Datum und Steuersatz und berechnet Netto und Brutto; false bei falscher Eingabe
     */
    boolean commit() {
        try {
            // If the VAT rate then fails to parse, the date is already set. Only the editor's
            // working invoice is affected.
            invoice.setDatum(new SimpleDateFormat("dd.MM.yyyy").parse(dateField.getText()));
            invoice.setMwstSatz(Money.parse(vatField.getText()));
        } catch (Exception ex) {
            app.showWarning(app.getText(2030));
            return false;
        }
        // Recomputes the gross with the rate just read.
        showPositions();
        return true;
    }

    /**
     * Rebuilds the table and writes net and gross into the invoice. After edit(), addPosition()
     * and commit(), the totals match the positions.
     */
    private void showPositions() {
        positionModel.setRowCount(0);
        Money net = new Money();
        for (InvoicePositionDto position : invoice.getPositionen()) {
            positionModel.addRow(new Object[]{position.getBezeichnung(), position.getMenge(), position.getEinzelpreis(), position.getGesamt()});
            net = net.add(position.getGesamt());
        }
        invoice.setNetto(net);
        // The gross is the net plus the invoice's VAT rate, by Money.addPercent.
        invoice.setBrutto(Money.addPercent(invoice.getMwstSatz(), net));
        netLabel.setText(net.toString());
        grossLabel.setText(invoice.getBrutto().toString());
    }
}
