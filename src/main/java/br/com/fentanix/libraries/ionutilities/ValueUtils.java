package br.com.fentanix.libraries.ionutilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Checks and conversions for numeric values. Open for extension so that app helpers inherit them.
 *
 */
public class ValueUtils {

    /**
     * Zero counts as empty.
     */
    public static boolean isEmpty(double value) {
        return value == 0;
    }

    /**
     * Null and zero count as empty.
     */
    public static boolean isEmpty(Integer value) {
        return value == null || value == 0;
    }

    /**
     * Rounds half up to the given number of decimal places, e.g. round(1.25, 1) gives 1.3.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
