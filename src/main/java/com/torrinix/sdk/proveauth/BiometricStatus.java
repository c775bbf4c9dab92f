/*
 * Lists biometric check outcomes, each carrying a string identical to its constant name.
 */
package com.torrinix.sdk.proveauth;

import androidx.annotation.NonNull;

public enum BiometricStatus {
    BIO_SUCCESS("BIO_SUCCESS"),
    BIO_NOT_AVAILABLE("BIO_NOT_AVAILABLE"),
    BIO_NOT_AVAILABLE_PASSCODE_NOT_SET("BIO_NOT_AVAILABLE_PASSCODE_NOT_SET"),
    BIO_NOT_ENROLLED("BIO_NOT_ENROLLED"),
    BIO_GENERIC_ERROR("BIO_GENERIC_ERROR"),
    BIO_UNKNOWN_ERROR("BIO_UNKNOWN_ERROR");

    private final String value;

    BiometricStatus(String value) {
        this.value = value;
    }

    /**
     * Returns that stored string, so it matches name() for every constant and is never null.
     */
    @NonNull
	@Override
	public String toString() {
        return value;
    }
}
