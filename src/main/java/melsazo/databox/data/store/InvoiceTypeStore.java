package melsazo.databox.data.store;

import java.util.List;

import melsazo.databox.DataboxException;
import melsazo.databox.data.model.InvoiceType;

/**
 * The invoice types.
 */
public class InvoiceTypeStore {

    private static RowStore<InvoiceType> store;

    /**
     * Created on first use. synchronized so two threads cannot each create a store for the same
     * key.
     */
    private static synchronized RowStore<InvoiceType> store() {
        if (store == null) {
            // DATA017 is the storage key, so these rows are kept in that file of the data folder.
            store = new RowStore<>("DATA017");
        }
        return store;
    }

    public static List<InvoiceType> getAll() throws DataboxException {
        return store().getAll();
    }

    public static void add(InvoiceType row) throws DataboxException {
        store().add(row);
    }

    public static void update(InvoiceType row) throws DataboxException {
        store().update(row);
    }

    public static void save() throws DataboxException {
        store().save();
    }
}
