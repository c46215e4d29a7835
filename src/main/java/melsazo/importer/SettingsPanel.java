package melsazo.importer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import melsazo.AppContext;
import melsazo.about.WizardDialog;
import melsazo.databox.AmountFormat;
import melsazo.databox.portal.settings.PortalSettings;
import melsazo.dto.AppPaths;
import melsazo.dto.SettingsDto;
import melsazo.util.FormPanel;

/**
 * The settings tab: company data, invoices and saving online, one section each, each with an item
 * in the settings menu.
 */
public class SettingsPanel extends JPanel {

    /**
     * Read once when the class loads, so AppContext.getInstance() must already be set up by then.
     */
    public static String title = AppContext.getInstance().getText(258);

    private final AppContext app;
    private final JTabbedPane sections = new JTabbedPane();
    private final JTextField companyField = new JTextField(30);
    private final JTextField streetField = new JTextField(30);
    private final JTextField cityField = new JTextField(30);
    private final JTextField taxNumberField = new JTextField(20);
    private final JTextField emailField = new JTextField(30);
    private final JTextField vatField = new JTextField(5);
    private final JTextField firstNumberField = new JTextField(8);
    private final JCheckBox onlineBox = new JCheckBox();

    public SettingsPanel(AppContext app, JMenu settingsMenu) {
        super(new BorderLayout());
        this.app = app;
        sections.setName("settingsSections");
        FormPanel company = new FormPanel();
        company.addRow(app.getText(2033), companyField, "companyName");
        company.addRow(app.getText(2034), streetField, "companyStreet");
        company.addRow(app.getText(2035), cityField, "companyCity");
        company.addRow(app.getText(2062), taxNumberField, "companyTaxNumber");
        company.addRow(app.getText(2007), emailField, "companyEmail");
        FormPanel invoices = new FormPanel();
        invoices.addRow(app.getText(2019), vatField, "vatRate");
        invoices.addRow(app.getText(2063), firstNumberField, "firstInvoiceNumber");
        FormPanel online = new FormPanel();
        online.addRow(app.getText(2064), onlineBox, "onlineEnabled");
        addSection(2065, company, settingsMenu);
        addSection(2015, invoices, settingsMenu);
        addSection(330, online, settingsMenu);
        JButton saveButton = new JButton(app.getText(2057));
        saveButton.setName("saveSettings");
        saveButton.addActionListener(e -> save());
        JPanel buttons = new JPanel();
        buttons.add(saveButton);
        add(sections, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        load();
        // the wizard stores the company data too: when shown, and after the wizard while shown, the tab reads the stored settings
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                load();
            }
        });
        // Registered with the global Toolkit, so it sees window events from every window of the
        // program. Only a closed WizardDialog, while this tab is showing, triggers a reload.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_CLOSED && e.getSource() instanceof WizardDialog && isShowing()) {
                load();
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Each section gets a tab and a menu item with the same title text. The item shows the
     * settings tab and then that section.
     */
    private void addSection(int textId, JPanel section, JMenu settingsMenu) {
        JPanel page = new JPanel(new BorderLayout());
        page.add(section, BorderLayout.NORTH);
        sections.addTab(app.getText(textId), page);
        JMenuItem item = new JMenuItem(app.getText(textId));
        item.addActionListener(e -> {
            app.getFrame().showSettings();
            showSection(textId);
        });
        settingsMenu.add(item);
    }

    /**
     * Overwrites every field with the stored values, discarding unsaved edits. A missing portal
     * setting shows the box unchecked.
     */
    private void load() {
        SettingsDto settings = app.getSettings();
        companyField.setText(settings.getFirmaName());
        streetField.setText(settings.getStrasse());
        cityField.setText(settings.getOrt());
        taxNumberField.setText(settings.getSteuernummer());
        emailField.setText(settings.getEmail());
        vatField.setText(settings.getMwstSatz());
        firstNumberField.setText("" + settings.getErsteRechnungsNr());
        PortalSettings portal = AmountFormat.getInstance().getSettings();
        onlineBox.setSelected(portal != null && portal.isEnabled());
    }

    /**
     * Zeigt den Abschnitt mit dem Titeltext textId
     */
    public void showSection(int textId) {
        // Reloads first, so switching sections through the menu drops unsaved edits.
        load();
        // The tab is found by its title text, so two sections with the same text would both select
        // the first.
        sections.setSelectedIndex(sections.indexOfTab(app.getText(textId)));
    }

    /**
     * Both numbers are checked before any setter runs, so a bad value changes nothing. The
     * settings are saved before the online option, which goes to DATA016.
     */
    final void save() {
        SettingsDto settings = app.getSettings();
        int firstNumber;
        try {
            firstNumber = Integer.parseInt(firstNumberField.getText().trim());
            // Parsed only as a check; the trimmed text is what gets stored.
            melsazo.databox.Money.parse(vatField.getText());
        } catch (Exception ex) {
            app.showWarning(app.getText(2030));
            return;
        }
        settings.setErsteRechnungsNr(firstNumber);
        settings.setMwstSatz(vatField.getText().trim());
        settings.setFirmaName(companyField.getText().trim());
        settings.setStrasse(streetField.getText().trim());
        settings.setOrt(cityField.getText().trim());
        settings.setSteuernummer(taxNumberField.getText().trim());
        settings.setEmail(emailField.getText().trim());
        app.saveSettings();
        PortalSettings portal = AmountFormat.getInstance().getSettings();
        portal.setEnabled(onlineBox.isSelected());
        AppPaths.store("DATA016", portal);
        app.showMessage(app.getText(2066));
    }
}
