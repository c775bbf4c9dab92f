package com.velvetec.internal;

/** Working state of the obfuscator's string decoding in the SDK files; holds values only. */
public final class IndexHolder {
    public int index;
}
