package com.velvetec.internal;

/** Working state of the obfuscator's string decoding in the SDK files; holds values only. */
public final class CharDecodeState {
    public int index;
    public int left;
    public int length;
    public int position;
    public int right;
    public int key;
}
