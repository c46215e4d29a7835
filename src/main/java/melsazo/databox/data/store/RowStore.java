package melsazo.databox.data.store;

import java.util.List;

import melsazo.databox.DataboxException;
import melsazo.databox.DataboxRow;
import melsazo.dto.ListStore;

/**
 * Rows of the data box kept under one storage key; the number identifies a row.
 */
class RowStore<T extends DataboxRow> {

    private final ListStore<T> store;

    RowStore(String dataKey) {
        store = new ListStore<>(dataKey);
    }

    List<T> getAll() {
        return store.getAll();
    }

    /**
     * Fügt die Zeile mit der nächsten freien Nummer hinzu
     */
    void add(T row) {
        // Numbers start at 1. With rows 1, 2 and 5 the new row gets 6, so gaps are never refilled.
        row.setNumber(store.nextNumber(DataboxRow::getNumber, 1));
        store.add(row);
    }

    /**
     * Replaces, inside the live list, the row with the same number. Nothing is written until save.
     */
    void update(T row) throws DataboxException {
        List<T> rows = store.getAll();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getNumber() == row.getNumber()) {
                rows.set(i, row);
                return;
            }
        }
        // A row that was never added, or whose number changed, is not found here.
        throw new DataboxException("Row " + row.getNumber() + " not found");
    }

    void save() {
        store.save();
    }
}
