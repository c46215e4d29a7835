package melsazo;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.nio.file.Files;
import java.security.Permission;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.BeforeClass;
import org.junit.Test;

import melsazo.databox.locale.Locales;

/**
 * Checks the stored database version against the program's V2.10.60.
 */
public class DbVersionCheckTest {

    private static AppContext ad;

    @BeforeClass
    public static void newDataFolder() throws Exception {
        // Set before the context is first got, so the context is made over a new, empty folder.
        TmRechnungstoolCloud.dataPath = Files.createTempDirectory("db").toString();
        Locales.setLanguage("de");
        ad = AppContext.getInstance();
    }

    @Test
    public void newAndOlderDatabasesGetThisVersion() {
        // No key stands for a new database. The older V2.9.1 and the unreadable "kaputt" are both
        // raised to the program's version.
        ad.getSettings().getValues().remove("db.version");
        DbVersionCheck.check(ad);
        assertThat(ad.getSetting("db.version")).isEqualTo("V2.10.60");
        ad.setSetting("db.version", "V2.9.1");
        DbVersionCheck.check(ad);
        assertThat(ad.getSetting("db.version")).isEqualTo("V2.10.60");
        ad.setSetting("db.version", "kaputt");
        DbVersionCheck.check(ad);
        assertThat(ad.getSetting("db.version")).isEqualTo("V2.10.60");
    }

    @Test
    @SuppressWarnings("removal")
    public void aNewerDatabaseShowsText1284AndEnds() throws Exception {
        // A higher patch and a higher major number both count as newer.
        for (String newer : new String[] { "V2.10.61", "V3.0.0" }) {
            ad.setSetting("db.version", newer);
            Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();
            // System.exit throws SecurityException("exit <status>") instead of ending the JVM.
            // Every other permission is allowed.
            System.setSecurityManager(new SecurityManager() {
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }

                public void checkPermission(Permission perm) {
                }
            });
            try {
                // The check shows a pane and ends only after OK, so it runs on its own thread
                // while this one clicks.
                Thread check = new Thread(() -> assertThatThrownBy(() -> DbVersionCheck.check(ad)).hasMessage("exit 0"));
                check.start();
                JOptionPaneFixture pane = JOptionPaneFinder.findOptionPane().withTimeout(10000).using(robot);
                assertThat("" + pane.target().getMessage()).startsWith(ad.getText(1284));
                // clicked on the event thread, as ProgramTestBase.press does
                GuiActionRunner.execute(() -> pane.okButton().target().doClick());
                check.join(10000);
                assertThat(check.isAlive()).isFalse();
            } finally {
                // Removed in finally, so a failure leaves later tests free to exit.
                System.setSecurityManager(null);
                robot.cleanUp();
            }
            // A newer version is kept, not lowered.
            assertThat(ad.getSetting("db.version")).isEqualTo(newer);
        }
    }
}
