package melsazo.databox;

/**
 * A failure of the data box: a store or a defaults value that could not be read or written.
 */
public class DataboxException extends Exception {

    /**
     * Carries only a message, which callers show through getMessage.
     */
    public DataboxException(String message) {
        super(message);
    }
}
