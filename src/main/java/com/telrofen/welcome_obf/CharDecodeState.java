package com.telrofen.welcome_obf;

/** Working state of the obfuscator's string decoding in EncryptionInterceptor; holds values only.
 * Its key steps belong to the hidden strings: they are not provided (the strings stay hidden). */
public final class CharDecodeState {
    public int index;
    public int offset;

    private static final String HIDDEN = "hidden string decoding is not provided";

    public static char[] decode(long key, char[] data, int seed) {
        throw new UnsupportedOperationException(HIDDEN);
    }
}
