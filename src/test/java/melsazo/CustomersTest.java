package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.JFileChooserFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.assertj.swing.finder.JFileChooserFinder;
import org.junit.Test;

import melsazo.dto.AppPaths;
import melsazo.dto.CustomerDto;

/**
 * The tests share one running program and its data, so counts are taken relative to "before".
 */
public class CustomersTest extends ProgramTestBase {

    private static JTableFixture table() {
        return new JTableFixture(robot, "customers");
    }

    /**
     * Opens the customer form from the menu and confirms it with OK.
     */
    private static void newCustomer(String name, String city) {
        clickMenu("Kunde");
        JOptionPaneFixture form = optionPane();
        enter("customerName", name);
        enter("customerCity", city);
        press(form.okButton());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newCustomersGetTheNextNumberAndAnEmptyNameIsRefused() throws Exception {
        int before = app.getDataStore().getCustomers().getAll().size();
        newCustomer("Müller GmbH", "Berlin");
        // A blank name is refused with warning 2037 and adds no customer.
        newCustomer("  ", "Hamburg");
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(2037));
        press(warning.okButton());
        newCustomer("Schmidt KG", "Köln");

        assertThat(table().rowCount()).isEqualTo(before + 2);
        // The second new customer sits at row before + 1 and shows number before + 2, so the
        // refused entry took no number.
        assertThat(table().valueAt(TableCell.row(before + 1).column(0))).isEqualTo("" + (before + 2));
        // DATA010 holds the stored customer list.
        CustomerDto stored = ((List<CustomerDto>) AppPaths.load("DATA010")).get(before + 1);
        assertThat(stored.getName()).isEqualTo("Schmidt KG");
        assertThat(stored.getOrt()).isEqualTo("Köln");

        // The search ignores case. It is cleared so later tests see every row.
        enter("search", "müller");
        assertThat(table().rowCount()).isEqualTo(1);
        assertThat(table().valueAt(TableCell.row(0).column(1))).isEqualTo("Müller GmbH");
        enter("search", "");
    }

    @Test
    public void importAddsEachLineWithANameAndCountsTheOthers() throws Exception {
        int before = app.getDataStore().getCustomers().getAll().size();
        File file = File.createTempFile("kunden", ".csv");
        // There are three lines: a full one, one without a name, and one with only name and city.
        // Two are added and one is counted as not imported.
        Files.write(file.toPath(), Arrays.asList("Alpha AG;Hauptstr. 1;Bonn;a@alpha.example", ";Nebenweg 2;Essen;", "Beta;;Ulm;"));
        clickMenu("Kunden importieren");
        JFileChooserFixture chooser = JFileChooserFinder.findFileChooser().withTimeout(10000).using(robot);
        chooser.selectFile(file).approve();
        JOptionPaneFixture message = optionPane();
        assertThat(messageOf(message)).isEqualTo(app.getText(2038) + " 2\n" + app.getText(2039) + " 1");
        press(message.okButton());
        assertThat(app.getDataStore().getCustomers().getAll()).hasSize(before + 2);
        CustomerDto alpha = app.getDataStore().getCustomers().getAll().get(before);
        assertThat(alpha.getStrasse() + "|" + alpha.getOrt() + "|" + alpha.getEmail()).isEqualTo("Hauptstr. 1|Bonn|a@alpha.example");
        assertThat(table().rowCount()).isEqualTo(before + 2);
    }
}
