package com.torrinix.sdk.proveauth;

/**
 * The app's OTP finish step: asks for the code, showing the previous failure if any, and reports
 * it to the listener.
 */
public interface ProveMarker {
    void onStart(String authToken, boolean phoneNumberProvided, ProveAuthException exception, OtpFlowListener listener);
}
