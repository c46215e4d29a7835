package melsazo.gui.modules.timetracking;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.databox.DateText;
import melsazo.databox.Money;
import melsazo.dto.TimeEntryDto;
import melsazo.util.FormPanel;
import melsazo.util.TableUtil;

/**
 * The time tracking tab (module md_zeite): the time entries, a form to add one, the total hours.
 */
public class TimeTrackingPanel extends JPanel {

    /**
     * Read once when the class loads, so AppContext.getInstance() must already be set up by then.
     */
    public static String title = AppContext.getInstance().getText(309);

    private final AppContext app;
    private final DefaultTableModel model;
    private final JTextField dateField = new JTextField(10);
    private final JTextField customerField = new JTextField(20);
    private final JTextField descriptionField = new JTextField(30);
    private final JTextField minutesField = new JTextField(6);
    private final JLabel totalLabel = new JLabel();

    public TimeTrackingPanel(AppContext app) {
        super(new BorderLayout());
        this.app = app;
        model = TableUtil.readOnlyModel(app.getText(2017), app.getText(2018), app.getText(2022), app.getText(2046));
        JTable table = new JTable(model);
        table.setName("timeEntries");
        TableUtil.configure(app, table);
        FormPanel form = new FormPanel();
        dateField.setText(DateText.format(new Date()));
        form.addRow(app.getText(2017), dateField, "timeDate");
        form.addRow(app.getText(2018), customerField, "timeCustomer");
        form.addRow(app.getText(2022), descriptionField, "timeDescription");
        form.addRow(app.getText(2046), minutesField, "timeMinutes");
        JButton addButton = new JButton(app.getText(2047));
        addButton.addActionListener(e -> addEntry());
        form.addRow("", addButton, "addTime");
        form.addRow(app.getText(2048), totalLabel, "totalHours");
        add(form, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        refresh();
    }

    private void refresh() {
        model.setRowCount(0);
        // The sum is a long so that many entries cannot overflow an int.
        long minutes = 0;
        for (TimeEntryDto entry : app.getDataStore().getTimeEntries().getAll()) {
            model.addRow(new Object[]{DateText.format(entry.getDatum()), entry.getKunde(), entry.getBeschreibung(), entry.getMinuten()});
            minutes += entry.getMinuten();
        }
        // Shows the total in hours. For example, 90 + 45 = 135 minutes give 135 / 60 = 2.25 hours,
        // in Money's format.
        totalLabel.setText(new Money(minutes).divide(60).toString());
    }

    /**
     * Fügt einen Zeiteintrag hinzu; Minuten, die keine Zahl sind, werden abgewiesen
     */
    final void addEntry() {
        // Date and minutes are both parsed before anything is stored. If either fails, the warning
        // is shown and nothing changes.
        TimeEntryDto entry = new TimeEntryDto();
        try {
            // SimpleDateFormat is lenient, so a day 32 rolls into the next month. Text after a
            // valid date is ignored.
            entry.setDatum(new SimpleDateFormat("dd.MM.yyyy").parse(dateField.getText()));
            entry.setMinuten(Integer.parseInt(minutesField.getText().trim()));
        } catch (ParseException | NumberFormatException ex) {
            app.showWarning(app.getText(2030));
            return;
        }
        entry.setKunde(customerField.getText().trim());
        entry.setBeschreibung(descriptionField.getText().trim());
        app.getDataStore().getTimeEntries().add(entry);
        app.getDataStore().getTimeEntries().save();
        // Date and customer stay filled for the next entry. Only description and minutes are
        // cleared.
        descriptionField.setText("");
        minutesField.setText("");
        refresh();
    }
}
