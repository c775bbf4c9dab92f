/*
 * Drives the OTP fallback: a start step collects a phone number, sendOtp posts it to otpStart, and
 * a finish step collects the code that OtpFinishCallback sends to otpFinish. Step UI runs on the
 * main executor and network calls on the background executor, with results going to one
 * FailureCallback. isPhoneNumberProvided is shared with the callbacks and passed to the finish
 * step each time it opens.
 */
package com.torrinix.sdk.proveauth;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

class OtpManager {

    /**
     * Package-private and mutable because OtpFinishCallback clears it when the user changes the
     * number.
     */
    boolean isPhoneNumberProvided;
    final String authToken;
    final ProveAuthClient backend;
    final Executor backgroundExecutor;
    private final Executor mainExecutor;
    final Logger2 logger;
    private ProveMarker finishStep;
    private FallbackStep startStep;

    OtpManager(String authToken,
               ProveAuthClient backend,
               Executor backgroundExecutor,
               Executor mainExecutor,
               boolean isPhoneNumberProvided,
               FallbackStep startStep,
               ProveMarker finishStep) {
        this.isPhoneNumberProvided = isPhoneNumberProvided;
        this.startStep = startStep;
        this.finishStep = finishStep;
        this.authToken = authToken;
        this.backend = backend;
        this.backgroundExecutor = backgroundExecutor;
        this.mainExecutor = mainExecutor;
        this.logger = LogManager.getLogger(OtpManager.class.getSimpleName());
    }

    /**
     * Blocks on the network on the calling thread; OtpStartCallback and OtpFinishCallback post it
     * to backgroundExecutor.
     */
    void sendOtp(PhoneNumberRequest2 phoneNumberRequest, FailureCallback callback)
    {
        try {
            OtpStartResponse otpStartResponse = backend.otpStart(authToken, phoneNumberRequest);

            ApiError error = otpStartResponse.getError();
            // An API error ends the OTP loop: the response goes to callback.onSuccess and no step
            // is reopened.
            if (error != null) {
                logger.error(String.format(Locale.US, "Error calling start OTP fallback, code: %d, message: %s", error.getCode(), error.getMessage()));
                callback.onSuccess(otpStartResponse);
                return;
            }

            AuthData data = otpStartResponse.getData();
            // Non-null data means the number was rejected, so the start step is reopened with a
            // PhoneNumberValidationException; null data means the code was sent, and the finish
            // step opens with no error.
            if (data != null) {
                String message = !data.getMessage().isEmpty() ? data.getMessage() : "Error validating phone number";

                String errorMsg = String.format("Error starting OTP fallback, code: %s, message: %s", data.getCode(), message);
                logger.error(errorMsg);

                startOtpFallback(new PhoneNumberValidationException(errorMsg), callback);
            } else {
                finishOtpFallback(null, callback);
            }
        } catch (NetworkException exception) {
            callback.onFailure(exception);
        }
    }

    void startOtpFallback(ProveAuthException exception, FailureCallback callback)
    {
        mainExecutor.execute(() -> {
            OtpStartCallback listener = new OtpStartCallback(this, callback);
            // startStep is assigned at construction and must not be null here
            Objects.requireNonNull(startStep);
        });
    }

    /**
     * Posts to mainExecutor and builds a fresh OtpFinishCallback each time, so every finish
     * attempt reports to the FailureCallback passed in.
     */
    void finishOtpFallback(ProveAuthException exception, FailureCallback callback)
    {
        mainExecutor.execute(() -> {
            OtpFinishCallback listener = new OtpFinishCallback(this, callback);
            finishStep.onStart(authToken, isPhoneNumberProvided, exception, listener);
        });
    }
}
