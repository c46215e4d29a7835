package melsazo.databox;

import melsazo.databox.data.model.InvoiceType;
import melsazo.databox.data.store.InvoiceTypeStore;

/**
 * The names of the invoice types.
 */
public class InvoiceTypeNames {

    /**
     * true, wenn eine andere Rechnungsart als except den Namen schon trägt (Groß-/Kleinschreibung
     * egal)
     */
    public static boolean isTaken(InvoiceType except, String name) throws DataboxException {
        for (InvoiceType type : InvoiceTypeStore.getAll()) {
            // Both names are trimmed and compared without case, so "Offer " and "offer" clash.
            // except is compared by identity, so it must be the very object held by the store.
            if (type != except && type.getName().trim().equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }
}
