/*
 * Bridges the OTP start step back to OtpManager: a phone number goes through sendOtp on the
 * background executor, and an error becomes a ProveAuthException passed to the shared
 * FailureCallback.
 */
package com.torrinix.sdk.proveauth;

class OtpStartCallback implements OtpStepCallback {

    final OtpManager otpManager;
    final FailureCallback callback;

    OtpStartCallback(OtpManager otpManager, FailureCallback callback)
    {
        this.otpManager = otpManager;
        this.callback = callback;
    }

    @Override
    public void onError() {
        otpManager.backgroundExecutor.execute(() ->
                callback.onFailure(
                        new ProveAuthException("OTP fallback start step failed to complete", true))
        );
    }

    @Override
    public void onSuccess(PhoneNumberRequest2 phoneNumberRequest) {
        otpManager.backgroundExecutor.execute(() ->
                otpManager.sendOtp(phoneNumberRequest, callback)
        );
    }
}
