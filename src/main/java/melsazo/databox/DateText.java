package melsazo.databox;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the program shows them: dd.MM.yyyy.
 */
public class DateText {

    public static String format(Date date) {
        // A new formatter on each call, because SimpleDateFormat must not be shared between
        // threads.
        return new SimpleDateFormat("dd.MM.yyyy").format(date);
    }
}
