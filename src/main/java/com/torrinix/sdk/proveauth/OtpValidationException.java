/*
 * OTP failure whose reportable flag is chosen by code in this package.
 */
package com.torrinix.sdk.proveauth;

public class OtpValidationException extends ProveAuthException {
    OtpValidationException(String message, boolean reportable) {
        super(message, reportable);
    }
}
