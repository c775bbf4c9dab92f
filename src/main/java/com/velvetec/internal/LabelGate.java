package com.velvetec.internal;

/** The obfuscator's always-true branch condition in front of the satellite record's label lookup. */
public final class LabelGate {
    private LabelGate() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
