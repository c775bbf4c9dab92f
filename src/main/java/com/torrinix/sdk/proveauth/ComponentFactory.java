/*
 * Factory interface through which the Prove Auth flow obtains each collaborator: auth state, token
 * handler, executors, device signer, networking client, secure preferences and the managers for
 * instant link, mobile auth, OTP and user verification. Keeping construction behind one interface
 * lets the flow be assembled from different implementations. Several managers take both a
 * background and a main executor, so callers obtain those executors first and pass them in.
 */
package com.torrinix.sdk.proveauth;

import android.content.Context;

import androidx.annotation.Nullable;

import com.torrinix.sdk.base.Collector;
import com.torrinix.sdk.base.CollectorType;
import com.torrinix.sdk.base.Inference;
import com.torrinix.sdk.base.InferenceType;
import com.torrinix.sdk.base.JwtDecodingException;
import com.torrinix.sdk.base.authtoken.AuthTokenClaims;
import com.torrinix.sdk.base.authtoken.AuthTokenHandler;
import com.torrinix.sdk.deviceauth.DeviceAuthException;
import com.torrinix.sdk.deviceauth.DeviceAuthenticator;

import java.util.concurrent.Executor;

/**
 * Creates the components used by the Prove Auth flow.
 */
interface ComponentFactory {

    AuthState getAuthState(AuthTokenClaims authTokenClaims);

    AuthTokenHandler getAuthTokenHandler(String authToken) throws JwtDecodingException;

    Executor getBackgroundExecutor();

    Collector getCollector(CollectorType collectorType);

    DeviceDataSigner getDataSigner(DeviceAuthenticator deviceAuth, boolean isVerifier);

    DeviceAuthenticator getDeviceAuth(Context context, String applicationNamespace) throws DeviceAuthException;

    Inference getInference(InferenceType inferenceType);

    InstantLinkManager getInstantLinkManager(String authToken, String endpoint, ProveAuthClient backend,
                                             Executor backgroundExecutor, Executor mainExecutor, boolean mobileAuthEnabled,
                                             AuthResult eventEmitter, @Nullable AuthListener factoryResetListener,
                                             ProveSecurePreferences securePreferences);

    Executor getMainExecutor(Context context);

    MobileAuthManager getMobileAuthManager(String authToken, ProveAuthClient backend, Context context,
                                           boolean isPhoneNumberProvided);

    ProveAuthClient getNetworking(Context context, String endpoint);

    /**
     * The parameters follow the OtpManager constructor order, where the FallbackStep is the start
     * step and the ProveMarker the finish step.
     */
    OtpManager getOtpManager(String authToken, ProveAuthClient backend, Executor backgroundExecutor,
                             Executor mainExecutor, boolean isPhoneNumberProvided, FallbackStep fallbackStep,
                             ProveMarker marker);

    ProveSecurePreferences getProveAuthSecurePreferences(Context context) throws ProveAuthException;

    UserVerification getUserVerificationManager(
            String authToken, String endpoint, ProveAuthClient backend, Executor backgroundExecutor,
            Executor mainExecutor, AuthStep uvListener);
}
