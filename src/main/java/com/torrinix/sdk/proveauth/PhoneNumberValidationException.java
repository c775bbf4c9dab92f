/*
 * Phone number validation failure, always created with reportable set to true.
 */
package com.torrinix.sdk.proveauth;

public class PhoneNumberValidationException extends ProveAuthException {
    PhoneNumberValidationException(String message) {
        super(message, true);
    }
}
