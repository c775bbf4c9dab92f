package com.velvetec.internal;

/** The obfuscator's always-true branch condition in front of a method's work (the settings snapshot reads). */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
