package com.telrofen.welcome_obf;

/** Working state of BooleanPairFactory's string decoding; holds the position only. */
public final class IndexHolder {
    public int index;
}
