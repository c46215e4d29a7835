package melsazo.fromTemplate;

/**
 * A window that asks a question and takes the option chosen.
 */
public interface ConfirmHandler {

    /**
     * Implementations report whether they are ready and take the index of the chosen option.
     */
    boolean isInitialized();

    void optionSelected(int which);
}
