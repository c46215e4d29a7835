package melsazo.fromTemplate;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Timestamps for file names.
 */
public class Timestamps {

    public static String now() {
        // Fields run from year down to second, so names sort in time order.
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }
}
