/*
 * Holds an int threshold fixed at construction and compares candidates against it, stepping the
 * static counters counter and stateB modulo 128 on each call. The static initializer runs initKeys
 * and seeds stateB before any instance exists.
 */
package com.velvetec.core;

public final class ThresholdCheck {
    private static boolean flagA = false;
    private static int counter = 1;
    private static boolean flagB = false;
    private static char[] keyChars;
    private static int keySeed;
    private static int stateB = 0;
    private int threshold;

    static void initKeys() {
        keyChars = new char[]{'\u7313', '\u7327', '\u732d', '\u7320', '\u7312', '\u732e', '\u732b', '\u7323', '\u733e', '\u7326', '\u7322', '\u733c', '\u7324', '\u7329'};
        keySeed = -1795722593;
        flagA = true;
        flagB = true;
    }

    public ThresholdCheck(int threshold) {
        this.threshold = threshold;
    }

    public final int getThreshold() {
        stateB = (counter + 77) % 128;
        int result = this.threshold;
        counter = (stateB + 123) % 128;
        return result;
    }

    /**
     * Returns true when the threshold is 0 or below or the candidate is -1; otherwise true only if
     * the threshold is strictly less than the candidate, so a threshold of 5 gives true for 7 and
     * false for 5.
     */
    public final boolean isBelow(int candidate) {
        int current = stateB;
        counter = (current + 39) % 128;
        int limit = this.threshold;
        if (limit > 0) {
            current += 93;
            counter = current % 128;
            // -1 means no candidate value to compare against
            if (candidate != -1) {
                return limit < candidate;
            }
        }
        return true;
    }

    static {
        initKeys();
        android.os.Process.myPid();
        int step = counter + 61;
        stateB = step % 128;
        if (step % 2 != 0) {
            int trap = 46 / 0;
        }
    }
}
