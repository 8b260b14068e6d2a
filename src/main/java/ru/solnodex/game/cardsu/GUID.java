/*
 * Builds random strings from a fixed 62-character table of digits, then upper-case letters, then
 * lower-case letters, picking each character with Math.random.
 */
package ru.solnodex.game.cardsu;

public class GUID {

    private static final char[] CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    public static String get(int length) {
        return get(length, CHARS.length);
    }

    /**
     * Only the first radix characters of the table are used, so radix 16 gives upper-case hex
     * digits and radix 10 gives plain digits; a radix above 62 throws.
     */
    public static String get(int length, int radix) {
        if (radix > CHARS.length) throw new IllegalArgumentException();
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            int rnd = (int) (Math.random() * radix); // достаточно плохо
            result[i] = CHARS[rnd];
        }
        return new String(result);
    }

    /**
     * Lays out a 36-character version-4 UUID string: dashes at 8, 13, 18 and 23, '4' at 14, and an
     * upper-case hex digit in every other slot.
     */
    public static String get() {
        char[] result = new char[36];
        // специальная позиция, всегда "4"
        result[14] = '4';

        // выставляем разделители
        result[8] = result[13] = result[18] = result[23] = '-';
        for (int i = 0; i < result.length; i++) {
            // A zero char marks a slot that was not preset above.
            if (result[i] == 0) {
                int rnd = (int) (Math.random() * 0x10); // достаточно плохо
                // Slot 19 is forced into 8..B by (rnd & 3) | 8, e.g. 13 gives 1 | 8 = 9, which is
                // the variant digit.
                result[i] = CHARS[(i == 19) ? (rnd & 0x3) | 0x8 : rnd & 0xf];
            }
        }
        return new String(result);
    }
}
