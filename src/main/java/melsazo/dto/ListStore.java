package melsazo.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of records kept under one storage key.
 */
public class ListStore<T> {

    private final String dataKey;
    private ArrayList<T> items;

    @SuppressWarnings("unchecked")
    public ListStore(String dataKey) {
        this.dataKey = dataKey;
        try {
            items = (ArrayList<T>) AppPaths.load(dataKey);
        } catch (FileNotFoundException ex) {
            items = new ArrayList<>();
        }
    }

    public List<T> getAll() {
        return items;
    }

    public void add(T item) {
        items.add(item);
    }

    public void remove(T item) {
        items.remove(item);
    }

    public void save() {
        AppPaths.store(dataKey, items);
    }
}
