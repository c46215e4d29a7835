package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JLabelFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import melsazo.dto.ModuleStore;

public class MailTimeTest extends ProgramTestBase {

    private static GreenMail greenMail;

    /** The licence stays in force: the test's own call adds the modules before the start */
    @BeforeClass
    public static void startProgram() throws Exception {
        // Runs after the data path is set and before main, so the modules are saved before the
        // program starts.
        beforeStart = folder -> {
            ModuleStore modules = new ModuleStore();
            modules.addModule("md_mail");
            modules.addModule("md_zeite");
            modules.save();
        };
        // Named as the base's method, which JUnit 4 then skips as shadowed, so the base start is
        // called here.
        ProgramTestBase.startProgram();
        // Started after the program; the account test connects to its port.
        greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
    }

    @AfterClass
    public static void stopGreenMail() {
        greenMail.stop();
    }

    private static void saveAccount(DialogFixture account, String port) {
        enter("smtpHost", "127.0.0.1");
        enter("smtpPort", port);
        enter("smtpSender", "buero@example.org");
        later(() -> account.button("saveAccount").target().doClick());
    }

    @Test
    public void accountIsSavedOnlyAfterAConnectionThenMailsAreSent() throws Exception {
        clickMenu("E-Mail");
        DialogFixture account = dialog(app.getText(2051));
        // Nothing listens on port 1: the connection fails with text 2058, and the account keeps an
        // empty status.
        saveAccount(account, "1");
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).startsWith(app.getText(2058));
        press(warning.okButton());
        assertThat(app.getDataStore().getMailAccounts().getAll().get(0).getStatus()).isEmpty();
        // GreenMail's SMTP port, so the connection succeeds and the status is set.
        saveAccount(account, "" + ServerSetupTest.SMTP.getPort());
        press(optionPane().okButton());
        assertThat(app.getDataStore().getMailAccounts().getAll().get(0).getStatus()).isNotEmpty();

        clickMenu("E-Mail");
        DialogFixture editor = dialog(app.getText(15));
        enter("mailTo", "kunde@example.org");
        enter("mailSubject", "Ihre Rechnung");
        enter("mailText", "Grüße");
        later(() -> editor.button("send").target().doClick());
        // Sending can lag the click: wait up to 5 s for one mail.
        greenMail.waitForIncomingEmail(5000, 1);
        MimeMessage received = greenMail.getReceivedMessages()[0];
        assertThat(received.getSubject()).isEqualTo("Ihre Rechnung");
        assertThat(received.getFrom()[0].toString()).isEqualTo("buero@example.org");
        // Plain text content; trim drops the line end.
        assertThat(((String) received.getContent()).trim()).isEqualTo("Grüße");
        robot.waitForIdle();
        // Waits until the event thread has counted the sent mail.
        assertThat(app.getDataStore().getInstallationStore().getInstallation().getAnzMails()).isEqualTo(1);
        later(() -> frame.tabs.setSelectedIndex(frame.tabs.indexOfTab(app.getText(771))));
        assertThat(new JTableFixture(robot, "mails").rowCount()).isEqualTo(1);
    }

    @Test
    public void timeEntriesAddUpToHoursAndBadMinutesAreRefused() {
        later(() -> frame.tabs.setSelectedIndex(frame.tabs.indexOfTab(app.getText(309))));
        enter("timeDescription", "Beratung");
        enter("timeMinutes", "90");
        later(() -> robot.finder().findByName("addTime", javax.swing.JButton.class).doClick());
        enter("timeMinutes", "x");
        later(() -> robot.finder().findByName("addTime", javax.swing.JButton.class).doClick());
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(2030));
        press(warning.okButton());
        enter("timeMinutes", "20");
        later(() -> robot.finder().findByName("addTime", javax.swing.JButton.class).doClick());
        assertThat(new JTableFixture(robot, "timeEntries").rowCount()).isEqualTo(2);
        // 90 + 20 = 110 minutes = 1,83 hours. The "x" was refused with 2030, so only 2 rows.
        new JLabelFixture(robot, "totalHours").requireText("1,83");
    }
}
