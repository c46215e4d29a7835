package melsazo.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A form: one row a field, its label on the left.
 */
public class FormPanel extends JPanel {

    private int rows = 0;

    public FormPanel() {
        super(new GridBagLayout());
    }

    public <T extends JComponent> T addRow(String label, T field, String name) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        // Each call takes the next grid row, with the label in column 0 and the field in column 1.
        c.gridy = rows++;
        c.anchor = GridBagConstraints.EAST;
        // An empty label gets no colon, for rows that hold only a button.
        add(new JLabel(label.isEmpty() ? "" : label + ":"), c);
        c.gridx = 1;
        // Only the field column takes extra width.
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        field.setName(name);
        add(field, c);
        return field;
    }
}
