package com.telrofen.welcome_obf;

/** Working state of EncryptionInterceptor's table-driven string decoding; holds values only. */
public final class TableDecodeState {
    public int index;
    public int length;
    public int offset;
}
