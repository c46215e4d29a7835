package melsazo.about;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import melsazo.AppContext;
import melsazo.MainFrame;
import melsazo.databox.Money;
import melsazo.dto.ExpenseDto;
import melsazo.util.DialogUtil;

/**
 * Imports pasted lines date;description;amount as expenses.
 */
public class EditorDialog extends JDialog {

    private final AppContext app;
    private final MainFrame frame;
    private final JTextArea textArea = new JTextArea(15, 60);

    public EditorDialog(MainFrame frame, AppContext app) {
        super(frame, app.getText(1309), true);
        this.app = app;
        this.frame = frame;
        textArea.setName("expenseLines");
        JButton importButton = new JButton(app.getText(412));
        importButton.setName("import");
        importButton.addActionListener(e -> importLines());
        JPanel buttons = new JPanel();
        buttons.add(importButton);
        getContentPane().add(new JLabel(app.getText(2085)), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        DialogUtil.prepare(this);
    }

    /**
     * Jede Zeile datum;bezeichnung;betrag wird eine Ausgabe; andere Zeilen werden übersprungen
     */
    final void importLines() {
        int added = 0;
        int skipped = 0;
        // \R splits on \r\n, \n and \r alike, so pasted text from any platform works.
        for (String line : textArea.getText().split("\\R")) {
            String[] fields = line.split(";");
            // Blank lines are passed over without counting as skipped.
            if (line.trim().isEmpty()) {
                continue;
            }
            // Any failure, such as fewer than three fields, a bad date or a bad amount, counts as
            // skipped. Fields after the third are ignored.
            try {
                ExpenseDto expense = new ExpenseDto();
                expense.setDatum(new SimpleDateFormat("dd.MM.yyyy").parse(fields[0].trim()));
                expense.setBezeichnung(fields[1].trim());
                expense.setBetrag(Money.parse(fields[2]));
                // The expense is added only after all three fields parsed, so a failing line adds
                // nothing.
                app.getDataStore().getExpenses().add(expense);
                added++;
            } catch (Exception ex) {
                skipped++;
            }
        }
        // Saved once after the loop, even when no line was added.
        app.getDataStore().getExpenses().save();
        setVisible(false);
        frame.showExpenses();
        // E.g. five lines with one bad line report 4 added and 1 skipped.
        app.showMessage(app.getText(2038) + " " + added + "\n" + app.getText(2039) + " " + skipped);
    }
}
