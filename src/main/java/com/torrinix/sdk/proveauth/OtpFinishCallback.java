/*
 * Handles the outcomes of the OTP finish step for an OtpManager, reading and changing the
 * manager's package-private fields directly. Each handler either posts work to the manager's
 * background executor or hands control back to the start step, and reports to the one shared
 * FailureCallback.
 */
package com.torrinix.sdk.proveauth;

import java.util.Locale;

class OtpFinishCallback implements OtpFlowListener {

    final OtpManager otpManager;
    final FailureCallback callback;

    OtpFinishCallback(OtpManager otpManager, FailureCallback callback)
    {
        this.otpManager = otpManager;
        this.callback = callback;
    }

    @Override
    public void onError() {
        otpManager.backgroundExecutor.execute(() ->
                callback.onFailure(
                        new ProveAuthException(
                                "OTP fallback finish step failed to complete", true
                        )
                )
        );
    }

    @Override
    public void onMobileNumberChange() {
        otpManager.logger.debug("OTP Mobile Number Change is invoked");
        // The flag is cleared before restarting, so later finish steps are told that no number was
        // supplied.
        otpManager.isPhoneNumberProvided = false;
        otpManager.startOtpFallback(null, callback);
    }

    @Override
    public void onOtpResend() {
        otpManager.logger.debug("OTP resend is invoked");
        // Resend calls otpStart again with an empty mobile number instead of asking the user; on
        // success sendOtp opens the finish step again.
        otpManager.backgroundExecutor.execute(() ->
                // This creates a PhoneNumberRequest2 object to actually call the otpStart endpoint
                otpManager.sendOtp(new PhoneNumberRequest2(""), callback)
        );
    }

    @Override
    public void onSuccess(final OtpRequest otpRequest) {
        otpManager.backgroundExecutor.execute(() -> {
            try {
                OtpStartResponse otpFinishResponse =
                        otpManager.backend.otpFinish(otpManager.authToken, otpRequest);

                ApiError error = otpFinishResponse.getError();
                // An API error is not sent to onFailure: the response, error included, goes to
                // callback.onSuccess and no step is reopened.
                if (error != null) {
                    otpManager.logger.error(String.format(Locale.US, "Error calling finish OTP fallback, code: %d, message: %s", error.getCode(), error.getMessage()));
                    callback.onSuccess(otpFinishResponse);
                    return;
                }

                AuthData data = otpFinishResponse.getData();
                // Non-null data marks a rejected code; the finish step reopens with an
                // OtpValidationException, and callback is not called on this path.
                if (data != null) {
                    String message = !data.getMessage().isEmpty() ? data.getMessage() : "Error validating OTP";

                    String msg = String.format("Error finishing OTP fallback, code: %s, message: %s",
                            data.getCode(), message);
                    otpManager.logger.error(msg);

                    otpManager.finishOtpFallback(new OtpValidationException(msg, false), callback);
                    return;
                }

                callback.onSuccess(otpFinishResponse);
            } catch (NetworkException e) {
                callback.onFailure(e);
            }
        });
    }
}
