package melsazo.gui.modules.mail;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.databox.DateText;
import melsazo.dto.MailDto;
import melsazo.util.TableUtil;

/**
 * The mail tab (module md_mail): the sent mails.
 */
public class MailPanel extends JPanel {

    /**
     * Read once when the class loads, so AppContext.getInstance() must already be set up by then.
     */
    public static String title = AppContext.getInstance().getText(771);

    private final AppContext app;
    private final DefaultTableModel model;

    public MailPanel(AppContext app) {
        super(new BorderLayout());
        this.app = app;
        model = TableUtil.readOnlyModel(app.getText(2017), app.getText(2049), app.getText(2050));
        JTable table = new JTable(model);
        table.setName("mails");
        TableUtil.configure(app, table);
        add(new JScrollPane(table), BorderLayout.CENTER);
        refresh();
    }

    public void refresh() {
        // Clears and refills from the store, so calling this again never duplicates rows. Rows
        // keep the store's order.
        model.setRowCount(0);
        for (MailDto mail : app.getDataStore().getMails().getAll()) {
            model.addRow(new Object[]{DateText.format(mail.getDatum()), mail.getAn(), mail.getBetreff()});
        }
    }
}
