/*
 * Adds no state; both constructors pass the message and optional cause to DeviceAuthException.
 */
package com.torrinix.sdk.deviceauth;

public class StepUpException extends DeviceAuthException {
    public StepUpException(String message) {
        super(message);
    }

    public StepUpException(String message, Throwable cause) {
        super(message, cause);
    }
}
