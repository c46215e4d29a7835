package melsazo.gui.forms.report;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melsazo.AppContext;
import melsazo.databox.Money;
import melsazo.dto.ExpenseDto;
import melsazo.dto.InvoiceDto;
import melsazo.util.FormPanel;

/**
 * The report of a year: the invoices' gross sum, the expenses' sum and the difference.
 */
public class ReportPanel extends JPanel {

    private final AppContext app;
    private final JTextField yearField = new JTextField(6);
    private final JLabel incomeLabel = new JLabel();
    private final JLabel expensesLabel = new JLabel();
    private final JLabel differenceLabel = new JLabel();

    public ReportPanel(AppContext app) {
        this.app = app;
        // Defaults to the current year, so the first report shown is for this year.
        yearField.setText("" + Calendar.getInstance().get(Calendar.YEAR));
        FormPanel form = new FormPanel();
        form.addRow(app.getText(2041), yearField, "year");
        form.addRow(app.getText(2042), incomeLabel, "income");
        form.addRow(app.getText(2043), expensesLabel, "expenseSum");
        form.addRow(app.getText(2044), differenceLabel, "difference");
        JButton showButton = new JButton(app.getText(2045));
        showButton.setName("showReport");
        showButton.addActionListener(e -> tabSelected());
        form.addRow("", showButton, "showReport");
        add(form);
        tabSelected();
    }

    /**
     * Compares the year in the default Calendar's time zone.
     */
    private static boolean inYear(Date date, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    /**
     * Runs on tab selection and on the button. A year that is not a number shows a warning and
     * leaves the labels as they were.
     */
    public void tabSelected() {
        int year;
        try {
            year = Integer.parseInt(yearField.getText().trim());
        } catch (NumberFormatException ex) {
            app.showWarning(app.getText(2030));
            return;
        }
        Money income = new Money();
        for (InvoiceDto invoice : app.getDataStore().getInvoices().getAll()) {
            if (inYear(invoice.getDatum(), year)) {
                // Income counts the gross amount of each invoice dated in that year.
                income = income.add(invoice.getBrutto());
            }
        }
        Money expenses = new Money();
        for (ExpenseDto expense : app.getDataStore().getExpenses().getAll()) {
            if (inYear(expense.getDatum(), year)) {
                expenses = expenses.add(expense.getBetrag());
            }
        }
        incomeLabel.setText(income.toString());
        expensesLabel.setText(expenses.toString());
        // The result depends on the argument order that Money.difference expects.
        differenceLabel.setText(Money.difference(expenses, income).toString());
    }
}
