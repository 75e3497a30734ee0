/*
 * Adds a numeric check to ValueUtils: a string counts as numeric when Double.parseDouble accepts
 * it. Null or unparsable input returns false.
 */
package br.com.fentanix.ionsupervisor.util;

import br.com.fentanix.libraries.ionutilities.ValueUtils;

public class NumberUtils extends ValueUtils {

    public static boolean isNumeric(String string) {

        try {
            double d = Double.parseDouble(string);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
