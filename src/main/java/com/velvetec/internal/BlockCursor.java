package com.velvetec.internal;

/** Working state of the obfuscator's string decoding in the SDK files; holds values only.
 * Its key steps belong to the hidden strings: they are not provided (the strings stay hidden). */
public final class BlockCursor {
    public int index;
    public int left;
    public int right;

    private static final String HIDDEN = "hidden string decoding is not provided";

    public static void rotate(int[] keys) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int round(int half) {
        throw new UnsupportedOperationException(HIDDEN);
    }
}
