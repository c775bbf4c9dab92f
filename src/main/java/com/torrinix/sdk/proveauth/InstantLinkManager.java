/*
 * Drives an InstantLink fallback across two executors. startInstantLinkFallback stores the
 * caller's callback and, on the main executor, gives startStep a FallbackStartListener. When the
 * host supplies a number, sendInstantLink runs on the background executor, calls
 * backend.instantLinkStart, and then reports the response, restarts the start step with a
 * validation error, or saves the authId/token pair before reporting success.
 * retryInstantLinkFallback gives retryStep a FallbackFinishListener whose resend, number-change
 * and error paths re-enter this manager. finishInstantLink completes through the stored callback,
 * so it does nothing until a start has run.
 */
package com.torrinix.sdk.proveauth;

import androidx.annotation.Nullable;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

import java.util.Locale;
import java.util.concurrent.Executor;

class InstantLinkManager {
    private final Logger2 logger;
    private final Executor backgroundExecutor;
    @Nullable
    private AuthListener retryStep;
    private final Executor mainExecutor;
    /**
     * Assigned only in startInstantLinkFallback and read by finishInstantLink; null until a
     * fallback has started.
     */
    private FailureCallback callback;
    private final String authId;
    private final String authToken;
    private final ProveAuthClient backend;
    /**
     * Cleared by FallbackFinishListener.onMobileNumberChange.
     */
    private boolean isPhoneNumberProvided;
    private AuthResult startStep;

    private final ProveSecurePreferences securePreferences;

    InstantLinkManager(final String authId,
                       final String authToken,
                       final ProveAuthClient backend,
                       final Executor mainExecutor,
                       final Executor backgroundExecutor,
                       boolean isPhoneNumberProvided,
                       final AuthResult startStep,
                       @Nullable final AuthListener retryStep,
                       final ProveSecurePreferences securePreferences
    ) {
        this.authId = authId;
        this.authToken = authToken;
        this.mainExecutor = mainExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.backend = backend;
        this.isPhoneNumberProvided = isPhoneNumberProvided;
        this.startStep = startStep;
        this.retryStep = retryStep;

        logger = LogManager.getLogger(InstantLinkManager.class.getSimpleName());
        this.securePreferences = securePreferences;
    }

    /**
     * Writes a single preferences key, so each call replaces the pair saved by any earlier flow.
     */
    private void saveAuthIdToTokenMap() {
        StoredAuthToken storedAuthIdTokenMap = new StoredAuthToken();
        storedAuthIdTokenMap.authId = authId;
        storedAuthIdTokenMap.authToken = authToken;

        securePreferences.putAuthIdToAuthTokenMap(storedAuthIdTokenMap);
    }

    /**
     * Every shown caller runs this on backgroundExecutor because instantLinkStart is a blocking
     * backend call. A response moves on in one of three ways: back to the caller, back to the
     * start step as an error, or saved and then reported.
     */
    private void sendInstantLink(String enteredNumber, FailureCallback callback) {
        UserMobileRequest userMobileRequest = new UserMobileRequest();
        userMobileRequest.setMobileNumber(enteredNumber);
        try {
            StartResponse startResponse = backend.instantLinkStart(authToken, userMobileRequest);
            ApiError apiError = startResponse.getError();

            // An API error is delivered through onSuccess, not onFailure, so the receiver must
            // check getError() on the response itself.
            if (apiError != null) {
                logger.error(String.format(Locale.US,"Error calling start InstantLink fallback, code: %d, message: %s", apiError.getCode(), apiError.getMessage()));
                callback.onSuccess(startResponse);
                return;
            }

            AuthData authData = startResponse.getData();
            // Non-null data marks a rejected number. For example, an empty message yields "Error
            // validating phone number", which is wrapped in an exception and sent back to the
            // start step so the host can ask again.
            if (authData != null) {
                String errMsg = "Error validating phone number";
                if (!authData.getMessage().isEmpty()) {
                    errMsg = authData.getMessage();
                }
                String msg = String.format("Error starting InstantLink fallback, code: %s, message: %s", authData.getCode(), errMsg);
                logger.error(msg);
                startInstantLinkFallback(new PhoneNumberValidationException(msg), callback);
            } else {
                // Saving before onSuccess means the pair is already stored by the time the caller
                // sees success.
                saveAuthIdToTokenMap();
                callback.onSuccess(startResponse);
            }
        } catch (NetworkException e) {
            callback.onFailure(e);
        }
    }

    /**
     * With true, completion is synthetic and runs on the calling thread. With false, the real
     * status is fetched on the background executor.
     */
    void finishInstantLink(boolean isFallbackFinished) {
        logger.debug("InstantLinkManager finishInstantLink call invoked");

        if (this.callback == null) {
            logger.debug("InstantLinkManager finishInstantLink doesn't have a callback available, exiting.");
            return;
        }

        if (isFallbackFinished) {
            BaseResponse2 baseResponse = new StartResponse();
            baseResponse.setNext("done");
            callback.onSuccess(baseResponse);
        } else {
            backgroundExecutor.execute(() -> {
                try {
                    BaseResponse2 baseResponse = backend.getClientStatus(authToken);
                    this.callback.onSuccess(baseResponse);
                } catch (NetworkException e) {
                    this.callback.onFailure(e);
                }
            });
        }
    }

    /**
     * The given callback goes only into the listener; this.callback stays as the last start step
     * set it.
     */
    void retryInstantLinkFallback(FailureCallback callback) {
        mainExecutor.execute(() -> {
            FallbackFinishListener fallbackFinishListener = new FallbackFinishListener(this, callback);
            retryStep.onAuth(fallbackFinishListener);
        });
    }

    void startInstantLinkFallback(@Nullable ProveAuthException previousException, FailureCallback callback) {
        // Stored before posting, so finishInstantLink can reach it even if the start step has not
        // yet run.
        this.callback = callback;
        mainExecutor.execute(() -> {
            FallbackStartListener fallbackStartListener = new FallbackStartListener(this, callback);
            startStep.onFallback(previousException, fallbackStartListener);
        });
    }

    /**
     * Bridges the host's start-step answer back onto the background executor, where the network
     * call and failure reporting happen.
     */
    static class FallbackStartListener implements PhoneNumberCallback {

        final InstantLinkManager manager;
        final FailureCallback callback;

        FallbackStartListener(InstantLinkManager manager, FailureCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onSuccess(PhoneNumberRequest phoneNumberRequest) {
            manager.backgroundExecutor.execute(() -> {
                manager.sendInstantLink(phoneNumberRequest.getPhoneNumber(), this.callback);
            });
        }

        @Override
        public void onError() {
            // Failure is reported off the main thread, matching the thread on which
            // sendInstantLink reports.
            manager.backgroundExecutor.execute(() -> {
                callback.onFailure(new ProveAuthException("InstantLink fallback start step failed to complete", true));
            });
        }
    }

    /**
     * Handed to retryStep; each action either resends, restarts the start step, or fails through
     * the callback.
     */
    static class FallbackFinishListener implements OtpActionListener {

        final InstantLinkManager manager;
        final FailureCallback callback;

        FallbackFinishListener(InstantLinkManager manager, FailureCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onResend() {
            manager.logger.debug("InstantLink resend is invoked");
            manager.backgroundExecutor.execute(() -> {
                // Sends an empty number string; the manager keeps no previously entered number to
                // reuse.
                manager.sendInstantLink("", this.callback);
            });
        }

        @Override
        public void onMobileNumberChange() {
            manager.logger.debug("InstantLink Mobile Number Change is invoked");
            manager.isPhoneNumberProvided = false;
            // Restarts from the start step with no prior error, which also replaces the manager's
            // stored callback with this listener's callback.
            manager.startInstantLinkFallback(null, this.callback);
        }

        @Override
        public void onError() {

            manager.backgroundExecutor.execute(() -> {
                callback.onFailure(new ProveAuthException("InstantLink fallback finish step failed to complete", true));
            });
        }
    }
}
