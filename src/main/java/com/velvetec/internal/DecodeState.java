package com.velvetec.internal;

/** Working state of the obfuscator's string decoding in the SDK files; holds values only. */
public final class DecodeState {
    public int index;
    public int key;
    public int current;
    public int rotation;
    public int shift;
}
