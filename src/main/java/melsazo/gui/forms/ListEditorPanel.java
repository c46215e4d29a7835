package melsazo.gui.forms;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import melsazo.AppContext;
import melsazo.util.TableUtil;

/**
 * A tab with a list view and an editor view of its records. A changed record is asked about
 * before it is closed.
 */
public abstract class ListEditorPanel extends JPanel {

    /**
     * Switches between a list card and an editor card. editing means the editor is shown.
     * recordOpen means a record was opened and not yet closed. changed means there are unsaved
     * edits.
     */
    protected final AppContext app = AppContext.getInstance();
    protected final DefaultTableModel listModel;
    protected final JTable listTable;
    private final CardLayout cards = new CardLayout();
    private boolean editing = false;
    private boolean recordOpen = false;
    protected boolean changed = false;

    protected ListEditorPanel(String[] columns, String name) {
        setLayout(cards);
        listModel = TableUtil.readOnlyModel(columns);
        listTable = new JTable(listModel);
        listTable.setName(name + "List");
        TableUtil.configure(app, listTable);
        listTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click opens a row only after any unsaved record is saved or dropped.
                // changed is cleared after open because filling the fields can fire
                // changeListener.
                if (e.getClickCount() == 2 && listTable.getSelectedRow() >= 0 && confirmClose()) {
                    open(listTable.getSelectedRow());
                    changed = false;
                    showEditor(true);
                }
            }
        });
        JPanel listView = new JPanel(new BorderLayout());
        listView.add(new JScrollPane(listTable), BorderLayout.CENTER);
        add(listView, "list");
        refreshList();
    }

    protected void setEditor(JComponent editor, String name) {
        editor.setName(name);
        add(editor, "editor");
    }

    protected abstract void fillList(DefaultTableModel model);

    protected abstract void open(int row);

    protected abstract void clear();

    /**
     * Speichert den bearbeiteten Datensatz; false, wenn er abgewiesen wurde
     */
    protected abstract boolean save();

    public void refreshList() {
        listModel.setRowCount(0);
        fillList(listModel);
    }

    /**
     * Wechselt zwischen Liste und Editor; zum Editor nur, wenn ein Datensatz offen ist
     */
    public void switchView() {
        if (editing || recordOpen) {
            showEditor(!editing);
        }
    }

    protected void showEditor(boolean showEditor) {
        editing = showEditor;
        // Stays true after going back to the list; only close clears it, so switchView can return
        // to the editor.
        recordOpen |= showEditor;
        cards.show(this, showEditor ? "editor" : "list");
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Fragt bei Änderungen, ob gespeichert werden soll; false, wenn die Arbeit bleiben soll
     */
    public boolean confirmClose() {
        if (!changed) {
            return true;
        }
        // Yes saves and passes on the save result. No drops the edits. Cancel or closing the
        // question returns false and keeps the work.
        int answer = JOptionPane.showConfirmDialog(app.getFrame(), app.getText(2020), app.getText(60), JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            return save();
        }
        if (answer == JOptionPane.NO_OPTION) {
            changed = false;
            return true;
        }
        return false;
    }

    /**
     * Nothing is cleared unless confirmClose agrees. Then the record is closed, and switchView can
     * no longer show the editor.
     */
    protected void close() {
        if (confirmClose()) {
            clear();
            changed = false;
            recordOpen = false;
            showEditor(false);
        }
    }

    public void markChanged() {
        changed = true;
    }

    /**
     * Any text change marks the record as changed, attribute changes included.
     */
    public DocumentListener changeListener() {
        return new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed = true;
            }

            public void removeUpdate(DocumentEvent e) {
                changed = true;
            }

            public void changedUpdate(DocumentEvent e) {
                changed = true;
            }
        };
    }
}
