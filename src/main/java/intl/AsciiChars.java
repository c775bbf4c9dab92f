/*
 * Tests for ASCII-only character classes. It also checks that an inclusive index range of a
 * CharSequence consists only of ASCII letters and digits and that its length lies within given
 * bounds.
 */
package intl;

/** Utilities for specific ASCII-only character checks. */
public abstract class AsciiChars {

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isAsciiAlnum(char c) {
        return isAsciiLetter(c) || isDigit(c);
    }

    public static boolean isAlnumInRange(final CharSequence s, int start, int end, int minLen, int maxLen) {
        // end is inclusive, so an end equal to the length is rejected. The length is end - start +
        // 1; for example, start 2 and end 5 give 4.
        if (end >= s.length()) return false;
        int len = end - start + 1;
        if (len < minLen || len > maxLen) return false;
        for (int i = start; i <= end; i++) {
            if (!isAsciiAlnum(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isShortAlnum(final CharSequence s, int start, int end) {
        // This accepts ranges of 3 to 8 characters.
        return isAlnumInRange(s, start, end, 3, 8);
    }
}
