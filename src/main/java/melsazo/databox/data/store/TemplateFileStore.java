package melsazo.databox.data.store;

import java.util.List;

import melsazo.databox.DataboxException;
import melsazo.databox.data.model.TemplateFiles;

/**
 * The files of the invoice templates.
 */
public class TemplateFileStore {

    private static RowStore<TemplateFiles> store;

    /**
     * Created on first use. synchronized so two threads cannot each create a store for the same
     * key.
     */
    private static synchronized RowStore<TemplateFiles> store() {
        if (store == null) {
            // DATA018 is the storage key, so these rows are kept in that file of the data folder.
            store = new RowStore<>("DATA018");
        }
        return store;
    }

    public static List<TemplateFiles> getAll() throws DataboxException {
        return store().getAll();
    }

    public static void add(TemplateFiles row) throws DataboxException {
        store().add(row);
    }

    public static void update(TemplateFiles row) throws DataboxException {
        store().update(row);
    }

    public static void save() throws DataboxException {
        store().save();
    }
}
