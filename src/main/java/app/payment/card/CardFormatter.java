/*
 * Formats card numbers and expiry dates as the user types, removing the separator and inserting it
 * back at fixed positions.
 */
package app.payment.card;

import java.util.Calendar;

public class CardFormatter {
    public static int MAX_CARD_DIGITS = 19;
    public static int CARD_DIGITS = 16;
    public static int MAX_NAME_LENGTH = 25;

    public static String formatCardNumber(String number) {
        return groupDigits(number, " ");
    }

    /**
     * Groups in fours up to twelve digits and leaves everything after that in one last group, so
     * 16 digits give '4111 1111 1111 1111' and 19 give four groups with seven digits at the end;
     * fewer than four digits are returned trimmed with no separator.
     */
    public static String groupDigits(String number, String separator) {
        String digits = number.replace(separator, "");
        if (digits.length() >= 4) {
            String grouped = digits.substring(0, 4);
            if (digits.length() >= 8) {
                grouped = grouped + separator + digits.substring(4, 8);
            } else if (digits.length() > 4) {
                grouped = grouped + separator + digits.substring(4);
            }
            if (digits.length() >= 12) {
                grouped = grouped + separator + digits.substring(8, 12);
            } else if (digits.length() > 8) {
                grouped = grouped + separator + digits.substring(8);
            }
            if (digits.length() >= 16) {
                grouped = grouped + separator + digits.substring(12);
            } else if (digits.length() > 12) {
                grouped = grouped + separator + digits.substring(12);
            }
            return grouped;
        } else {
            return digits.trim();
        }
    }

    /**
     * Clamps a two-digit month above 12 to '12' and inserts the slash after it: '1325' becomes
     * '12/25', '123' becomes '12/3', and a single character is returned unchanged. A non-numeric
     * year is replaced by the last two digits of the current year.
     */
    public static String formatExpiry(String input) {
        String digits = input.replace("/", "");
        if (digits.length() >= 2) {
            String rawMonth = digits.substring(0, 2);
            String month = "01";
            try {
                if (Integer.parseInt(rawMonth) > 12) {
                    month = "12";
                } else {
                    month = rawMonth;
                }
            } catch (Exception e) {
                // a month that isn't numeric stays "01"
            }
            if (digits.length() >= 4) {
                String year = digits.substring(2, 4);
                try {
                    Integer.parseInt(year);
                } catch (Exception e) {
                    year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
                }
                digits = month + "/" + year;
            } else if (digits.length() > 2) {
                digits = month + "/" + digits.substring(2);
            } else {
                digits = rawMonth;
            }
        }
        return digits;
    }

    /**
     * Reformats the whole string after appending, so typing '5' after '12/2' gives '12/25'.
     */
    public static String formatExpiryWith(String current, String appended) {
        return formatExpiry(current + appended);
    }

}
