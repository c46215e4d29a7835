package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JLabelFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import melsazo.databox.Money;
import melsazo.dto.ExpenseDto;
import melsazo.dto.InvoiceDto;

/**
 * Name order: b adds to a's one expense to make 3 rows, and c's sums count both.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExpensesReportTest extends ProgramTestBase {

    private static void newExpense(String date, String description, String amount) {
        clickMenu("Ausgabe");
        JOptionPaneFixture form = optionPane();
        enter("expenseDate", date);
        enter("expenseDescription", description);
        enter("expenseAmount", amount);
        press(form.okButton());
    }

    private static String thisYear() {
        return "" + Calendar.getInstance().get(Calendar.YEAR);
    }

    @Test
    public void aNewExpenseIsReadWithMoneyAndABadAmountIsRefused() throws Exception {
        // Dated in the current year, so c's report counts it.
        newExpense("02.01." + thisYear(), "Papier", "12,50");
        // F2 from the focused list, and an amount that Money can't read
        new JTableFixture(robot, "expenses").cell(TableCell.row(0).column(0)).click();
        robot.pressAndReleaseKey(KeyEvent.VK_F2);
        JOptionPaneFixture form = optionPane();
        // Three decimals can't be read as Money: refused with 2030. The row count and the stored
        // 12,50 stay unchanged.
        enter("expenseAmount", "12,345");
        press(form.okButton());
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(2030));
        press(warning.okButton());
        assertThat(new JTableFixture(robot, "expenses").rowCount()).isEqualTo(1);
        assertThat(app.getDataStore().getExpenses().getAll().get(0).getBetrag().toString()).isEqualTo("12,50");
    }

    @Test
    public void bPastedLinesBecomeExpenses() {
        later(() -> frame.importExpensesItemActionPerformed(null));
        DialogFixture editor = dialog(app.getText(1309));
        // A line in this year, a line that isn't an expense and one from 2000. The message reads 2
        // imported and 1 not, so the table then has 1 + 2 = 3 rows.
        enter("expenseLines", "05.02." + thisYear() + ";Porto;7,30\nkeine Ausgabe\n01.12.2000;Alt;100");
        later(() -> editor.button("import").target().doClick());
        JOptionPaneFixture message = optionPane();
        assertThat(messageOf(message)).isEqualTo(app.getText(2038) + " 2\n" + app.getText(2039) + " 1");
        press(message.okButton());
        assertThat(new JTableFixture(robot, "expenses").rowCount()).isEqualTo(3);
    }

    @Test
    public void cReportSumsTheChosenYear() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Two invoices this year and one last year, 100,00 gross each.
        for (Date date : new Date[]{new Date(), new Date(), lastYear.getTime()}) {
            InvoiceDto invoice = new InvoiceDto();
            invoice.setDatum(date);
            invoice.setBrutto(Money.parse("100,00"));
            app.getDataStore().getInvoices().add(invoice);
        }
        ExpenseDto old = new ExpenseDto();
        old.setDatum(lastYear.getTime());
        old.setBetrag(Money.parse("150"));
        app.getDataStore().getExpenses().add(old);

        later(() -> frame.tabs.setSelectedIndex(4));
        // Income 2 × 100,00 = 200,00. Expenses 12,50 + 7,30 = 19,80, with the 2000 line and last
        // year's 150 left out. Difference 200,00 − 19,80 = 180,20.
        new JLabelFixture(robot, "income").requireText("200,00");
        new JLabelFixture(robot, "expenseSum").requireText("19,80");
        new JLabelFixture(robot, "difference").requireText("180,20");
        // No label in the tabs may show a lone colon.
        assertThat(robot.finder().findAll(frame.tabs, label -> label instanceof JLabel && ":".equals(((JLabel) label).getText()))).isEmpty();

        // Last year: income 100,00 − expenses 150,00 = −50,00.
        enter("year", "" + lastYear.get(Calendar.YEAR));
        later(() -> robot.finder().findByName("showReport", javax.swing.JButton.class).doClick());
        new JLabelFixture(robot, "income").requireText("100,00");
        new JLabelFixture(robot, "difference").requireText("-50,00");
    }
}
