package melsazo;

import javax.swing.table.DefaultTableModel;

/**
 * The module table's model: display only, no cell can be edited.
 */
public class ModuleTableModel extends DefaultTableModel {

    public ModuleTableModel(ModuleDialog dialog, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // False for every row and column keeps the whole table display-only.
        return false;
    }
}
