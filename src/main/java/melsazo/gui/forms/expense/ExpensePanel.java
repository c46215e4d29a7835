package melsazo.gui.forms.expense;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.databox.AmountFormat;
import melsazo.databox.DateText;
import melsazo.databox.Money;
import melsazo.dto.ExpenseDto;
import melsazo.util.FormPanel;
import melsazo.util.TableUtil;

/**
 * The expenses tab.
 */
public class ExpensePanel extends JPanel {

    private final AppContext app = AppContext.getInstance();
    private final DefaultTableModel model = TableUtil.readOnlyModel(app.getText(2017), app.getText(2022), app.getText(2040));

    public ExpensePanel(AmountFormat af) {
        super(new BorderLayout());
        JTable table = new JTable(model);
        table.setName("expenses");
        TableUtil.configure(app, table);
        add(new JScrollPane(table), BorderLayout.CENTER);
        // Fills the table as soon as the panel is built.
        tabSelected();
    }

    public void tabSelected() {
        // The rows are cleared first, so repeated calls do not list expenses twice.
        model.setRowCount(0);
        for (ExpenseDto expense : app.getDataStore().getExpenses().getAll()) {
            model.addRow(new Object[]{DateText.format(expense.getDatum()), expense.getBezeichnung(), expense.getBetrag()});
        }
    }

    /**
     * Neue Ausgabe; ein Betrag, der nicht gelesen werden kann, wird abgewiesen
     */
    public void newExpense() {
        FormPanel form = new FormPanel();
        JTextField date = form.addRow(app.getText(2017), new JTextField(DateText.format(new Date()), 10), "expenseDate");
        JTextField description = form.addRow(app.getText(2022), new JTextField(30), "expenseDescription");
        JTextField amount = form.addRow(app.getText(2040), new JTextField(10), "expenseAmount");
        if (JOptionPane.showConfirmDialog(app.getFrame(), form, app.getText(156), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        ExpenseDto expense = new ExpenseDto();
        // Date and amount are both parsed before the expense is stored. Any exception from either
        // gives a warning, and nothing is added.
        try {
            expense.setDatum(new SimpleDateFormat("dd.MM.yyyy").parse(date.getText()));
            expense.setBetrag(Money.parse(amount.getText()));
        } catch (Exception ex) {
            app.showWarning(app.getText(2030));
            return;
        }
        // The description may be empty; it is only trimmed.
        expense.setBezeichnung(description.getText().trim());
        app.getDataStore().getExpenses().add(expense);
        // Each new expense is written to the store right after it is added.
        app.getDataStore().getExpenses().save();
        tabSelected();
    }
}
