/*
 * Converts a string of ASCII digits to an int. Signs, spaces, empty text and values above
 * Integer.MAX_VALUE all give 0. A null string throws, because the regex match runs before the try.
 */
package com.bratavik.lottery.core.popup;

public class PositiveIntParser {
    public static int parseNonNegativeInt(String s) {
        if (!s.matches("^\\d+$")) {
            return 0;
        }
        try {
            int value = Integer.parseInt(s);
            if (value >= 0) {
                return value;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
