package melsazo;

import static org.assertj.core.api.Assertions.assertThat;


import java.util.concurrent.atomic.AtomicBoolean;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.JLabelFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.BeforeClass;
import org.junit.Test;

import melsazo.dto.CustomerDto;
import melsazo.dto.InvoiceDto;

public class InvoicesTest extends ProgramTestBase {

    /**
     * Two customers, so the customer choice has a real pick to make.
     */
    @BeforeClass
    public static void twoCustomers() {
        for (String name : new String[]{"Alpha AG", "Beta KG"}) {
            CustomerDto customer = new CustomerDto();
            customer.setName(name);
            app.getDataStore().getCustomers().add(customer);
        }
    }

    private static void addPosition(String description, String quantity, String price) {
        later(() -> app.getInvoiceEditor().addPosition());
        JOptionPaneFixture form = optionPane();
        enter("positionDescription", description);
        enter("positionQuantity", quantity);
        enter("positionPrice", price);
        press(form.okButton());
    }

    @Test
    public void invoiceWithCustomerAndTwoPositionsIsSummedSavedAndListed() {
        clickMenu("Neue Rechnung + Kunden auswählen");
        JOptionPaneFixture choice = optionPane();
        choice.comboBox().selectItem("Beta KG");
        press(choice.okButton());
        addPosition("Beratung", "2", "10,50");
        addPosition("Pauschale", "1", "100,00");
        // Net 2 × 10,50 + 1 × 100,00 = 121,00. Gross 121,00 × 1,19 = 143,99.
        new JLabelFixture(robot, "net").requireText("121,00");
        new JLabelFixture(robot, "gross").requireText("143,99");
        clickMenu("Rechnung speichern");

        InvoiceDto saved = app.getDataStore().getInvoices().getAll().get(0);
        // The first saved invoice gets number 1.
        assertThat(saved.getNummer()).isEqualTo(1);
        assertThat(saved.getKunde()).isEqualTo("Beta KG");
        assertThat(saved.getBrutto().toString()).isEqualTo("143,99");
        // DATA011 holds the written positions.
        assertThat(melsazo.util.FileUtil.read(dataDir + "/DATA011")).contains("Pauschale");

        clickMenu("Rechnungsansicht wechseln");
        JTableFixture list = new JTableFixture(robot, "invoiceList");
        assertThat(list.valueAt(TableCell.row(0).column(2))).isEqualTo("Beta KG");
        assertThat(list.valueAt(TableCell.row(0).column(3))).isEqualTo("143,99");
        // The double-click opens the stored invoice in the editor with its gross.
        list.cell(TableCell.row(0).column(0)).doubleClick();
        new JLabelFixture(robot, "gross").requireText("143,99");
        addPosition("Extra", "1", "50,00");
        clickMenu("Rechnung schließen");
        // No discards the added position, so the stored invoice keeps 2.
        press(optionPane().noButton());
        assertThat(app.getDataStore().getInvoices().getAll().get(0).getPositionen()).hasSize(2);
        // no record open: the view stays on the list
        clickMenu("Rechnungsansicht wechseln");
        assertThat(isEditing(frame.getInvoicePanel())).isFalse();
    }

    @Test
    public void invoiceWithoutCustomerIsRefusedAndChangesAreAskedAbout() {
        // A position, but no customer; the quantity is left as the form has it.
        clickMenu("Neue Rechnung + Rechnungsposition hinzufügen");
        JOptionPaneFixture form = optionPane();
        enter("positionDescription", "Material");
        enter("positionPrice", "5");
        press(form.okButton());
        clickMenu("Rechnung speichern");
        JOptionPaneFixture warning = optionPane();
        // Saving without a customer is refused with text 2029.
        assertThat(messageOf(warning)).isEqualTo(app.getText(2029));
        press(warning.okButton());

        clickMenu("Rechnung schließen");
        // Cancel on close keeps the editor open.
        press(optionPane().cancelButton());
        assertThat(isEditing(frame.getInvoicePanel())).isTrue();

        AtomicBoolean exitAllowed = new AtomicBoolean(true);
        // confirmClose is called as an exit calls it. Cancel on its question makes it false.
        later(() -> exitAllowed.set(frame.getInvoicePanel().confirmClose()));
        press(optionPane().cancelButton());
        // The flag is set on the event thread after the pane closes, so read it only after both
        // waits.
        optionPanesClosed();
        robot.waitForIdle();
        assertThat(exitAllowed).isFalse();

        clickMenu("Rechnung schließen");
        // No discards the invoice, so with nothing open confirmClose now agrees.
        press(optionPane().noButton());
        assertThat(isEditing(frame.getInvoicePanel())).isFalse();
        assertThat(frame.getInvoicePanel().confirmClose()).isTrue();
        // The refused invoice was never stored.
        assertThat(app.getDataStore().getInvoices().getAll()).allMatch(invoice -> !invoice.getKunde().isEmpty());
    }
}
