package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import melsazo.databox.Money;
import melsazo.dto.CustomerDto;
import melsazo.dto.ExpenseDto;
import melsazo.dto.InvoiceDto;

/**
 * Name order runs aDatevExport before backupAndImport. The export therefore sees only the setup's
 * records, before the import doubles them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DataExchangeTest extends ProgramTestBase {

    /** Runs the program's command line interface in its own process; returns what it printed */
    private static String run(String... args) throws Exception {
        // Runs a separate JVM, headless, with the test's class path.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "melsazo.TmRechnungstoolCloud"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to the end before waiting, so the process cannot block on a full pipe.
        // Standard error is merged into it.
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    private static InvoiceDto invoice(int number, String date, String customer, String gross) throws Exception {
        InvoiceDto invoice = new InvoiceDto();
        invoice.setNummer(number);
        invoice.setDatum(new SimpleDateFormat("dd.MM.yyyy").parse(date));
        invoice.setKunde(customer);
        invoice.setBrutto(Money.parse(gross));
        return invoice;
    }

    @BeforeClass
    public static void startProgram() throws Exception {
        ProgramTestBase.startProgram();
        for (String name : new String[]{"Alpha AG", "Beta KG"}) {
            CustomerDto customer = new CustomerDto();
            customer.setName(name);
            app.getDataStore().getCustomers().add(customer);
        }
        app.getDataStore().getInvoices().add(invoice(1, "15.03.2026", "Alpha AG", "1.190,00"));
        app.getDataStore().getInvoices().add(invoice(2, "20.05.2026", "Beta KG", "59,50"));
        ExpenseDto expense = new ExpenseDto();
        expense.setDatum(new SimpleDateFormat("dd.MM.yyyy").parse("01.04.2026"));
        // The semicolon here is the CSV separator; the export writes it as a comma.
        expense.setBezeichnung("Miete; April");
        expense.setBetrag(Money.parse("800"));
        app.getDataStore().getExpenses().add(expense);
        // Saved so that the separate process finds the records in the data folder.
        app.getDataStore().save();
    }

    @Test
    public void backupAndImportCarryTheRecordsIntoAnotherFolder() throws Exception {
        File backup = new File(dataDir.getParentFile(), dataDir.getName() + "-backup.xml");
        assertThat(run("pfad=" + dataDir, "backup=" + backup)).contains("Backup is done: " + backup.getAbsolutePath());
        // A backup into a missing folder fails with this message.
        assertThat(run("pfad=" + dataDir, "backup=" + dataDir + "/fehlt/backup.xml")).contains("Error! Backup is not done.");

        File other = Files.createTempDirectory("other").toFile();
        // Importing into an empty folder reports the count of each record kind.
        assertThat(run("pfad=" + other, "xml=" + backup))
                .contains("Import is done. 2 Kunden, 2 Rechnungen, 0 Dokumente, 1 Ausgaben, 0 Zeiterfassung, 0 E-Mail-Editor");
        assertThat(new String(Files.readAllBytes(new File(other, "DATA011").toPath()))).contains("Beta KG");

        File broken = File.createTempFile("kaputt", ".xml");
        Files.write(broken.toPath(), "<java><kein".getBytes());
        assertThat(run("pfad=" + other, "xml=" + broken)).contains("Import-Error! " + app.getText(2080));

        later(() -> frame.importXmlItemActionPerformed(null));
        DialogFixture dialog = dialog(app.getText(1305));
        enter("file", backup.getPath());
        later(() -> dialog.button("import").target().doClick());
        press(optionPane().okButton());
        // The import in the program appends: 2 existing plus 2 imported customers make 4.
        assertThat(app.getDataStore().getCustomers().getAll()).hasSize(4);
        assertThat(frame.tabs.getSelectedComponent()).isSameAs(frame.getInvoicePanel());
        assertThat(new org.assertj.swing.fixture.JTableFixture(robot, "invoiceList").rowCount()).isEqualTo(4);
    }

    @Test
    public void aDatevExportWritesTheBookingsOfTheRange() throws Exception {
        File csv = new File(dataDir, "datev.csv");
        clickMenu("Export nach DATEV");
        DialogFixture dialog = dialog(app.getText(1330));
        enter("from", "01.03.2026");
        // This range takes invoice 1 and the expense but leaves out invoice 2, hence the count 2.
        enter("to", "30.04.2026");
        enter("file", csv.getPath());
        later(() -> dialog.button("export").target().doClick());
        JOptionPaneFixture message = optionPane();
        assertThat(messageOf(message)).endsWith(" 2");
        press(message.okButton());
        // The file is in windows-1252. Amounts are German with no thousands separator, so 1.190,00
        // becomes 1190,00. Dates are written as DDMM, so day 15 of month 03 gives 1503. The
        // voucher field holds the invoice number and is empty for the expense.
        assertThat(Files.readAllLines(csv.toPath(), Charset.forName("windows-1252"))).containsExactly(
                "Umsatz;Soll/Haben-Kennzeichen;Konto;Gegenkonto;Belegdatum;Belegfeld 1;Buchungstext",
                "1190,00;S;1400;8400;1503;1;Alpha AG",
                "800,00;S;4900;1200;0104;;Miete, April");
    }
}
