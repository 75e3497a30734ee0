package app.text;

import java.text.SimpleDateFormat;

public class DateFormats {
    /**
     * One instance shared by every caller; HH gives a 24-hour clock.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
