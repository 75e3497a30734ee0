/*
 * Lazily created single holder of a DecimalFormat that never groups digits and keeps up to twelve
 * fraction digits.
 */
package app.text;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormats {
    private static volatile NumberFormats instance;
    private DecimalFormat format;

    private NumberFormats(){
        format = (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(12);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static NumberFormats getInstance(){
        if (instance == null) {
            synchronized (NumberFormats.class) {
                if (instance == null) {
                    instance = new NumberFormats();
                }
            }
        }

        return instance;
    }

    public DecimalFormat getFormat(){
        return format;
    }
}
