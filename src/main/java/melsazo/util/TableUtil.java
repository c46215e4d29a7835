package melsazo.util;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;

/**
 * Gives the program's tables one look: row height, fixed columns, the title font in the header.
 */
public class TableUtil {

    public static void configure(AppContext app, JTable table) {
        table.setRowHeight(20);
        // The table fills the scroll pane even with few rows, so the empty area shows the table's
        // background.
        table.setFillsViewportHeight(true);
        table.getTableHeader().setReorderingAllowed(false);
        // the tables are read-only: F2 and F8 stay with the menu's accelerators
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "none");
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "none");
        if (app.hasTitleFont()) {
            // The header uses the title font at 12 points, only when one is available.
            table.getTableHeader().setFont(app.getTitleFont().deriveFont(12f));
        }
    }

    /**
     * Ein Tabellenmodell, dessen Zellen nicht bearbeitet werden können
     */
    public static DefaultTableModel readOnlyModel(String... columns) {
        // Starts with no rows; callers fill it with addRow.
        return new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }
}
