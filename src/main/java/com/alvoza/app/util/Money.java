/*
 * Formats whole-rupee amounts with the rupee sign and Indian digit grouping, and parses text back
 * into a number. format and signed both rely on group for the digits, and signed adds a sign in
 * front of the symbol; parse works alone and returns 0 instead of throwing.
 */
package com.alvoza.app.util;

public final class Money {
    private static final String RUPEE = "₹";

    private Money() {
    }

    public static String format(long amount) {
        return RUPEE + group(amount);
    }

    /**
     * Zero gets neither sign.
     */
    public static String signed(long amount) {
        if (amount == 0) {
            return RUPEE + "0";
        }
        return (amount > 0 ? "+" : "-") + RUPEE + group(Math.abs(amount));
    }

    public static String group(long amount) {
        boolean negative = amount < 0;
        String digits = Long.toString(Math.abs(amount));
        String output;
        if (digits.length() <= 3) {
            output = digits;
        } else {
            String last3 = digits.substring(digits.length() - 3);
            String rest = digits.substring(0, digits.length() - 3);
            StringBuilder builder = new StringBuilder();
            // An odd-length remainder starts with one digit, then pairs; 12345678 gives rest
            // "12345", so "1", "23", "45" plus "678" becomes "1,23,45,678".
            int first = rest.length() % 2;
            if (first > 0) {
                builder.append(rest, 0, first);
            }
            for (int i = first; i < rest.length(); i += 2) {
                // Skips the comma before the first pair when rest has even length.
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(rest, i, i + 2);
            }
            output = builder + "," + last3;
        }
        return negative ? "-" + output : output;
    }

    public static long parse(CharSequence value) {
        if (value == null) {
            return 0;
        }
        try {
            // Every non-digit is dropped, including minus and decimal point, so "-1,234.50"
            // becomes 123450 and the result is never negative.
            String clean = value.toString().replaceAll("[^0-9]", "");
            if (clean.isEmpty()) {
                return 0;
            }
            // Keep at most 9 digits
            if (clean.length() > 9) {
                // Keeps the leading nine digits, so the value is at most 999999999.
                clean = clean.substring(0, 9);
            }
            return Long.parseLong(clean);
        } catch (Exception ex) {
            return 0;
        }
    }
}
