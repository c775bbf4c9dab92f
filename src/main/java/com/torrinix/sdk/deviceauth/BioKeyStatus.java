package com.torrinix.sdk.deviceauth;

import androidx.annotation.NonNull;

/**
 * current status of the biometric key, in terms of name
 *
 * UNREGISTERED - key is missing
 * REGISTERED - key is present and valid
 * INVALID - key is present but invalid
 */
public enum BioKeyStatus {
    UNREGISTERED("UNREGISTERED"),
    INVALID("INVALID"),
    REGISTERED("REGISTERED");

    /**
     * toString returns this text, which equals the constant name, so name() and toString() agree.
     */
    private final String value;
    BioKeyStatus(String value) {
        this.value = value;
    }

    @Override
    @NonNull
    public String toString() {
        return value;
    }
}
