/*
 * Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart v2.0.x, not served here).
 * Only the number formatting the app calls.
 */
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Utils {

    private Utils() {
    }

    /**
     * Formats number rounded half-up to digitCount decimals, with ',' as the decimal mark and,
     * when separateThousands is set, '.' between groups of three digits: 1234.5f with 2 digits
     * gives "1.234,50"; with 0 digits, "1.235". A negative digitCount counts as 0.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        if (Float.isNaN(number) || Float.isInfinite(number)) {
            return Float.toString(number);
        }
        int digits = Math.max(0, digitCount);
        // Float.toString keeps the digits the float actually shows, so 0.15f rounds to 0.2.
        BigDecimal rounded = new BigDecimal(Float.toString(number)).setScale(digits, RoundingMode.HALF_UP);
        boolean negative = rounded.signum() < 0;
        String plain = rounded.abs().toPlainString();

        String integerPart = plain;
        String fractionPart = "";
        int dot = plain.indexOf('.');
        if (dot >= 0) {
            integerPart = plain.substring(0, dot);
            fractionPart = plain.substring(dot + 1);
        }

        StringBuilder out = new StringBuilder();
        if (negative) {
            out.append('-');
        }
        for (int i = 0; i < integerPart.length(); i++) {
            int left = integerPart.length() - i;
            if (separateThousands && i > 0 && left % 3 == 0) {
                out.append('.');
            }
            out.append(integerPart.charAt(i));
        }
        if (digits > 0) {
            out.append(',').append(fractionPart);
        }
        return out.toString();
    }
}
