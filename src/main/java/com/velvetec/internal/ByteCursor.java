package com.velvetec.internal;

/** Working state of the obfuscator's string decoding in the SDK files; holds values only. */
public final class ByteCursor {
    public int count;
    public int current;
    public int offset;
    public int previous;
}
