package com.velvetec.internal;

/** Working state of the obfuscator's string decoding in the SDK files; holds values only. */
public final class DecoderState {
    public int lastKey;
    public int position;
}
