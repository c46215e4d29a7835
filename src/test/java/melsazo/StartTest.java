package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.File;

import javax.swing.JTabbedPane;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.DialogFixture;
import org.junit.BeforeClass;
import org.junit.Test;

import melsazo.dto.InstallationStore;
import melsazo.util.FileUtil;

public class StartTest extends ProgramTestBase {

    /** A first start is given a data folder that does not exist yet */
    @BeforeClass
    public static void startProgram() throws Exception {
        beforeStart = File::delete;
        ProgramTestBase.startProgram();
    }

    @Test
    public void firstStartShowsTheMainWindowWithItsTabsAndCountsTheStarts() {
        assertThat(frame.isShowing()).isTrue();
        assertThat(frame.getJMenuBar().getMenu(0).getText()).isEqualTo("Datei");
        JTabbedPane tabs = frame.tabs;
        assertThat(GuiActionRunner.execute(() -> tabs.getTitleAt(0))).isEqualTo("Rechnungen");
        assertThat(GuiActionRunner.execute(() -> tabs.getTabCount())).isEqualTo(6);
        assertThat(app.getDataStore().getInstallationStore().getInstallation().getStarts()).isEqualTo(1);
        assertThat(frame.getTitle()).contains("Rechnungstool Cloud V2.10.60").endsWith(MainFrame.unregisteredSuffix);

        // every construction of the store counts a start, as the next start of the program does
        assertThat(new InstallationStore().getInstallation().getStarts()).isEqualTo(2);
        assertThat(app.getSetting("db.version")).isEqualTo("V2.10.60");
    }

    @Test
    public void showLogListsTheLinesOfTheStart() {
        later(() -> frame.showLogItemActionPerformed(null));
        DialogFixture viewer = dialog("Log-Datei anzeigen");
        viewer.textBox("logText").requireText(FileUtil.read(dataDir + File.separator + "DATA024"));
        assertThat(viewer.textBox("logText").text()).contains("Log started", "Program loading...", "MainFrame completed");
        viewer.pressAndReleaseKeys(java.awt.event.KeyEvent.VK_ESCAPE);
        viewer.requireNotVisible();
    }
}
