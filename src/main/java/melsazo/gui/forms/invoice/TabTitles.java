package melsazo.gui.forms.invoice;

import melsazo.AppContext;

/**
 * Titles of the tabs, in the language of this start.
 */
public class TabTitles {

    /**
     * Read once when the class loads, so it keeps the language active at that moment.
     */
    public static String invoices = AppContext.getInstance().getText(2015);
}
