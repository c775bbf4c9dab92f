package com.torrinix.sdk.proveauth;

/**
 * The app's InstantLink start step: asks for the phone number, showing the previous failure if
 * any, and reports it to the callback.
 */
public interface AuthResult {
    void onFallback(ProveAuthException previousException, PhoneNumberCallback callback);
}
