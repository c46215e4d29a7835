package melsazo.dto;

import java.io.FileNotFoundException;
import java.util.function.Supplier;

/**
 * Keeps one record under a storage key; a new one is created when none is stored yet.
 */
public class RecordStore<T> {

    private final String dataKey;
    private T record;

    @SuppressWarnings("unchecked")
    public RecordStore(String dataKey, Supplier<T> creator) {
        this.dataKey = dataKey;
        try {
            // A missing file gives the creator's new record. It is not written until save.
            record = (T) AppPaths.load(dataKey);
        } catch (FileNotFoundException ex) {
            record = creator.get();
        }
    }

    public T get() {
        return record;
    }

    public void save() {
        AppPaths.store(dataKey, record);
    }
}
