package com.telrofen.welcome_obf;

/**
 * Holder of the four lookup boxes that CipherState's string cipher reads. The boxes' contents are
 * not part of the source, so they stay zero: the strings the cipher would reveal stay hidden.
 */
public final class CipherTables {
    public static final CipherTables instance = new CipherTables();

    public final int[][] boxes = new int[4][256];

    private CipherTables() {
    }
}
