package melsazo.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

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
            // Unchecked cast: the stored file must hold an ArrayList. A missing file gives an
            // empty list.
            items = (ArrayList<T>) AppPaths.load(dataKey);
        } catch (FileNotFoundException ex) {
            items = new ArrayList<>();
        }
    }

    public List<T> getAll() {
        // Returns the live list, so changes made through it are written by the next save.
        return items;
    }

    public void add(T item) {
        items.add(item);
    }

    public void remove(T item) {
        items.remove(item);
    }

    /**
     * Die nächste freie Nummer nach der höchsten vergebenen, mindestens first
     */
    public int nextNumber(ToIntFunction<T> number, int first) {
        // With numbers 3 and 7 and first 1 this gives 8. An empty list gives first.
        return Math.max(first, items.stream().mapToInt(number).max().orElse(first - 1) + 1);
    }

    public void save() {
        AppPaths.store(dataKey, items);
    }
}
