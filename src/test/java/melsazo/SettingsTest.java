package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTabbedPaneFixture;
import org.junit.Test;

import melsazo.databox.portal.settings.PortalSettings;
import melsazo.dto.AppPaths;
import melsazo.importer.SettingsPanel;

public class SettingsTest extends ProgramTestBase {

    private static String selectedSection() {
        JTabbedPane sections = robot.finder().findByName("settingsSections", JTabbedPane.class);
        return GuiActionRunner.execute(() -> sections.getTitleAt(sections.getSelectedIndex()));
    }

    @Test
    public void wizardRefusesAnEmptyCompanyNameAndStoresTheCompanyData() {
        JTabbedPaneFixture tabs = new JTabbedPaneFixture(robot, frame.tabs);
        tabs.selectTab(0);
        clickMenu("Wizard starten");
        DialogFixture wizard = dialog("Wizard starten");
        later(() -> wizard.button("next").target().doClick());
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(2073));
        press(warning.okButton());
        enter("companyName", "Muster GmbH");
        enter("companyCity", "Bonn");
        later(() -> wizard.button("next").target().doClick());
        assertThat(app.getDataStore().getInstallationStore().getInstallation().getWizardNr()).isEqualTo(2);
        enter("companyTaxNumber", "123/456");
        later(() -> wizard.button("next").target().doClick());
        wizard.requireNotVisible();
        assertThat(app.getSettings().getFirmaName()).isEqualTo("Muster GmbH");
        assertThat(melsazo.util.FileUtil.read(dataDir + "/DATA001")).contains("123/456");
        assertThat(app.getDataStore().getInstallationStore().getInstallation().getWizardNr()).isEqualTo(3);
        tabs.selectTab(SettingsPanel.title);
        assertThat(robot.finder().findByName(frame.settingsPanel, "companyName", JTextField.class, false).getText()).isEqualTo("Muster GmbH");
    }

    @Test
    public void sectionsOpenFromTheMenuAndTheVatRateReachesNewInvoices() {
        clickMenu("Firmendaten");
        assertThat(selectedSection()).isEqualTo("Firmendaten");
        clickMenu("Rechnungen");
        assertThat(selectedSection()).isEqualTo("Rechnungen");
        enter("vatRate", "7");
        enter("firstInvoiceNumber", "100");
        later(() -> robot.finder().findByName("saveSettings", javax.swing.JButton.class).doClick());
        press(optionPane().okButton());
        assertThat(melsazo.util.FileUtil.read(dataDir + "/DATA001")).contains("<string>7</string>");
        enter("vatRate", "12,345");
        enter("firstInvoiceNumber", "5000");
        later(() -> robot.finder().findByName("saveSettings", javax.swing.JButton.class).doClick());
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(2030));
        press(warning.okButton());

        clickMenu("Rechnung");
        assertThat(robot.finder().findByName("invoiceVat", javax.swing.JTextField.class).getText()).isEqualTo("7,00");
        assertThat(robot.finder().findByName("invoiceNumber", javax.swing.JLabel.class).getText()).isEqualTo("100");
        clickMenu("Rechnung schließen");
    }

    @Test
    public void saveOnlineAsksForTheTermsAndKeepsTheAnswer() throws Exception {
        clickMenu("Online speichern");
        DialogFixture terms = dialog(app.getText(330));
        assertThat(selectedSection()).isEqualTo(app.getText(330));
        later(() -> terms.button("decline").target().doClick());
        assertThat(((PortalSettings) AppPaths.load("DATA016")).isEnabled()).isFalse();
        assertThat(robot.finder().findByName("onlineEnabled", JCheckBox.class).isSelected()).isFalse();

        clickMenu("Online speichern");
        DialogFixture again = dialog(app.getText(330));
        later(() -> again.button("accept").target().doClick());
        assertThat(((PortalSettings) AppPaths.load("DATA016")).isEnabled()).isTrue();
        assertThat(robot.finder().findByName("onlineEnabled", JCheckBox.class).isSelected()).isTrue();
    }
}
