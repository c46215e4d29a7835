package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.event.KeyEvent;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.JTextField;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order puts zzExitSavesAndEnds last, since it closes the frame the others use.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgramMenuTest extends ProgramTestBase {

    @Test
    public void aboutShowsTheInstallationAndClosesWithEscape() throws Exception {
        clickMenu("Version");
        DialogFixture about = dialog("Informationen zum Programm");
        String key = app.getDataStore().getInstallationStore().getInstallation().getInstallkey();
        // The dialog shows the install key, the data folder and the site, each in a text field.
        for (String text : new String[]{key, TmRechnungstoolCloud.dataPath, "http://invoice-app.example"}) {
            about.textBox(new GenericTypeMatcher<JTextField>(JTextField.class) {
                protected boolean isMatching(JTextField field) {
                    return text.equals(field.getText());
                }
            }).requireVisible();
        }
        // Runs the root pane's Ctrl+F9 action directly.
        later(() -> ((javax.swing.JDialog) about.target()).getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.CTRL_MASK))
                .actionPerformed(null));
        assertThat(lastUrl()).isEqualTo("http://invoice-app.example/hilfe.php");
        about.pressAndReleaseKeys(KeyEvent.VK_ESCAPE);
        about.requireNotVisible();
    }

    @Test
    public void moduleStatusShowsTheLicensedModulesAndTheCode() throws Exception {
        // Mail module licensed, limited mode on, code "L". The status dialog shows all three.
        app.getDataStore().getModules().addModule("md_mail");
        StartupCheck.setLimitedMode(app, true);
        app.getDataStore().getModules().setModuleCode("L");
        later(() -> frame.moduleStatusItemActionPerformed(null));
        DialogFixture status = dialog("Zusatzmodule");
        status.label(new GenericTypeMatcher<javax.swing.JLabel>(javax.swing.JLabel.class) {
            protected boolean isMatching(javax.swing.JLabel label) {
                return "Eingeschränkt".equals(label.getText());
            }
        }).requireVisible();
        JTable table = status.table().target();
        // Each row is a module name and its state: mail installed, time recording not.
        assertThat(Arrays.stream(status.table().contents()).map(row -> row[0] + ": " + row[1]))
                .contains("Zusatzmodul \"E-Mail-Editor\": installiert", "Zusatzmodul \"Zeiterfassung\": nicht installiert");
        // The status table can't be edited.
        assertThat(table.isCellEditable(0, 0)).isFalse();
        // The button opens the module list for this install key.
        later(() -> status.button().target().doClick());
        assertThat(lastUrl()).isEqualTo("http://invoice-app.example/module/list.php?installkey="
                + app.getDataStore().getInstallationStore().getInstallation().getInstallkey());
        status.close();
        // After limited mode was set, the start check reports false.
        assertThat(StartupCheck.run(app)).isFalse();
    }

    @Test
    public void languagesMenuStoresTheChoiceForTheNextStart() {
        // Menu 4 is the language menu; item 1 is checked at start, and item 0 switches to English.
        assertThat(frame.getJMenuBar().getMenu(4).getItem(1).isSelected()).isTrue();
        later(() -> frame.getJMenuBar().getMenu(4).getItem(0).doClick());
        JOptionPaneFixture pane = optionPane();
        assertThat(messageOf(pane)).isEqualTo("Die Sprache gilt ab dem nächsten Start.");
        press(pane.okButton());
        // Stored in the settings and set in the context, with a pane telling the user it applies
        // from the next start.
        assertThat(app.getSettings().getLanguage()).isEqualTo("en");
        assertThat(app.getLanguage()).isEqualTo("en");
        // Back to German, so later tests find the German texts.
        app.getSettings().setLanguage("de");
    }

    @Test
    public void screenshotIsWrittenIntoTheDataFolder() {
        later(() -> frame.screenshotItemActionPerformed(null));
        // the desktop can't open the image under Xvfb: that is shown as an error
        press(optionPane().okButton());
        File[] shots = new File(dataDir, "_screenshot").listFiles();
        assertThat(shots).hasSize(1);
        // Date as 8 digits and time as 6, then .jpeg.
        assertThat(shots[0].getName()).matches("screenshot_\\d{8}_\\d{6}\\.jpeg");
        assertThat(shots[0].length()).isPositive();
    }

    @Test
    public void supportLinksOpenInTheBrowser() throws Exception {
        String key = app.getDataStore().getInstallationStore().getInstallation().getInstallkey();
        later(() -> frame.myTicketsItemActionPerformed(null));
        assertThat(lastUrl()).isEqualTo("http://invoice-app.example/meinetickets.php?par_installkey=" + key);
        later(() -> frame.recommendProgramItemActionPerformed(null));
        assertThat(lastUrl()).isEqualTo("http://invoice-app.example/like.html");
        later(() -> frame.reportTypoItemActionPerformed(null));
        // Only the start of the typo link is checked.
        assertThat(lastUrl()).startsWith("http://invoice-app.example/send_err.php?p=");
        later(() -> frame.rateProgramItemActionPerformed(null));
        // A registration id of 0 and the version V2.10.60 are expected in the link.
        assertThat(lastUrl()).isEqualTo("http://invoice-app.example/programm_bewerten.php?par_installkey=" + key
                + "&par_regid=0&par_version=V2.10.60");
    }

    @Test
    public void ticketsAndPremiumNeedTheSupportModule() throws Exception {
        String key = app.getDataStore().getInstallationStore().getInstallation().getInstallkey();
        later(() -> frame.newTicketItemActionPerformed(null));
        // Without md_supp a ticket asks first, and yes opens the module list. Premium opens that
        // list directly.
        press(optionPane().yesButton());
        assertThat(lastUrl()).contains("/module/list.php?installkey=" + key);
        later(() -> frame.premiumItemActionPerformed(null));
        assertThat(lastUrl()).contains("/module/list.php?installkey=" + key);

        // With md_supp the ticket page opens directly and premium shows text 1338.
        app.getDataStore().getModules().addModule("md_supp");
        later(() -> frame.newTicketItemActionPerformed(null));
        assertThat(lastUrl()).startsWith("http://invoice-app.example/neuesticket_best.php?par_ik=" + key + "&par_regid=0");
        later(() -> frame.premiumItemActionPerformed(null));
        JOptionPaneFixture pane = optionPane();
        assertThat(messageOf(pane)).isEqualTo(app.getText(1338));
        press(pane.okButton());
        // Cleared so no later test sees md_supp.
        app.getDataStore().getModules().getModules().clear();
    }

    @Test
    @SuppressWarnings("removal")
    public void zzExitSavesAndEnds() throws Exception {
        // System.exit throws instead of ending the JVM, so the files can still be read after the
        // exit.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            public void checkPermission(Permission perm) {
            }
        });
        // Changed just before the exit, so DATA001 shows whether exit saved the settings.
        app.getSettings().setFirmaName("Vor dem Beenden");
        try {
            clickMenu("Beenden");
        } finally {
            System.setSecurityManager(null);
        }
        // The frame is gone, the settings are written and the log has its end line.
        assertThat(frame.isDisplayable()).isFalse();
        assertThat(melsazo.util.FileUtil.read(dataDir + "/DATA001")).contains("Vor dem Beenden");
        assertThat(melsazo.util.FileUtil.read(dataDir + "/DATA024")).contains("Program ended");
    }
}
