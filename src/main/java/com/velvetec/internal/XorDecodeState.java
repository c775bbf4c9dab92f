package com.velvetec.internal;

/** Working state of the obfuscator's string decoding in the SDK files; holds values only.
 * Its key steps belong to the hidden strings: they are not provided (the strings stay hidden). */
public final class XorDecodeState {
    public int index;
    public int key;
    public int position;

    private static final String HIDDEN = "hidden string decoding is not provided";

    public static char[] decode(long key, char[] data, int length) {
        throw new UnsupportedOperationException(HIDDEN);
    }
}
