/*
 * Runs an on-device authentication flow driven by a server-chosen sequence of steps.
 * authenticate(String) decodes the auth token's claims, checks the endpoint host, stores the
 * endpoint and application namespace in preferences, then runAuthLoop keeps reading AuthState's
 * next step and dispatches to passive device registration or verification, step-up key
 * registration, mobile auth, or branches that raise errors. Every network step posts through
 * ProveAuthClient and feeds the response back into AuthState, so AuthState is the shared state
 * that steers the loop. Failures pass through processException, which either reports them to the
 * server, whose reply can choose a new next step, or records a failure that authenticate then
 * raises. Public helpers read or reset the stored registration, and the nested builder assembles
 * an instance around a ComponentFactory that supplies every collaborator.
 */
package com.torrinix.sdk.proveauth;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;

import com.google.gson.Gson;
import com.torrinix.sdk.base.Collector;
import com.torrinix.sdk.base.CollectorManager;
import com.torrinix.sdk.base.CollectorType;
import com.torrinix.sdk.base.Header;
import com.torrinix.sdk.base.Inference;
import com.torrinix.sdk.base.InferenceManager;
import com.torrinix.sdk.base.InferenceType;
import com.torrinix.sdk.base.Jwt;
import com.torrinix.sdk.base.JwtDecodingException;
import com.torrinix.sdk.base.LogLevel;
import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.LogWriter;
import com.torrinix.sdk.base.Logger2;
import com.torrinix.sdk.base.SigningException;
import com.torrinix.sdk.base.Utils;
import com.torrinix.sdk.base.authtoken.AuthTokenClaims;
import com.torrinix.sdk.base.authtoken.AuthTokenException;
import com.torrinix.sdk.base.authtoken.AuthTokenHandler;
import com.torrinix.sdk.base.authtoken.PassiveAuthenticator;
import com.torrinix.sdk.base.authtoken.TokenClaims;
import com.torrinix.sdk.base.authtoken.UvLevel;
import com.torrinix.sdk.deviceauth.BioKeyStatus;
import com.torrinix.sdk.deviceauth.DeviceAuthException;
import com.torrinix.sdk.deviceauth.DeviceAuthenticator;
import com.torrinix.sdk.deviceauth.DeviceCredential;
import com.torrinix.sdk.deviceauth.KeyPairResult;
import com.torrinix.sdk.deviceauth.ProtectedDeviceAuth;
import com.torrinix.sdk.deviceauth.PublicKeyContainer;
import com.torrinix.sdk.deviceauth.StepUpPrompt;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import lombok.SneakyThrows;

/**
 * Local authentication manager. Use {@link ProveAuthBuilder} to create an instance of this class.
 */
public class ProveAuth implements ProveAuthenticator {
    /**
     * API contract version number.
     */
    public static final String API_CONTRACT_VERSION = "2.15.1";

    /**
     * Algorithm name put in the header of every JWS built by createJws; it must match the key type
     * the data signer produces.
     */
    private static final String JWS_ALGO = "ES256";
    /**
     * Upper bound for runAuthLoop: passes continue only while AuthState.nextAttempt() returns less
     * than this, after which the loop throws "Authenticate call limit reached".
     */
    private static final int NEXT_AUTHENTICATOR_LIMIT = 30;

    /**
     * Host suffixes accepted by isSupportedSubDomain. Each starts with a dot, so only hosts below
     * the suffix match; a host equal to the suffix without its leading dot does not.
     */
    private static final String[] SUPPORTED_DOMAINS = new String[]{".sampleapis.example", ".sampleapi.example"};

    /**
     * Step names compared with AuthState.getNext() in runAuthLoop; any other name goes to
     * runNextStepAuth.
     */
    static final String DEVICE_PASSIVE_STEP = "device/passive";
    /**
     * Also read by getIncludeStepUpKey: with a PREFERRED user verification level this silent
     * variant skips generating a step-up key, while the plain passive step generates one.
     */
    static final String DEVICE_PASSIVE_SILENT = "device/passive/silent";
    /**
     * Sends runAuthLoop to registerStepUpKeyAndHandleUserTrust rather than to runPassiveAuth.
     */
    static final String DEVICE_PASSIVE_STEPUP = "device/passive/stepup";
    /**
     * Ends runAuthLoop, but only after the unknown-device check for that pass has run.
     */
    static final String DONE_STEP = "done";
    static final String MOBILE_INSTANT_STEP = "mobile/instant";
    static final String MOBILE_INSTANT_LINK_STEP = "mobile/instantlink";
    static final String MOBILE_OTP_STEP = "mobile/otp";
    static final String USER_PRESENT_STEP = "user/present";

    /**
     * Keyed by ValueHolder.getValue() in setNextStepHandler, so registering two holders with the
     * same value keeps the later one. The synchronized wrapper makes single puts and gets atomic
     * across threads.
     */
    private final Map<String, ValueHolder> authHandlers = Collections.synchronizedMap(new HashMap<>());

    /**
     * Source of every collaborator (networking, device authenticator, signers, executors,
     * AuthState). build() installs a default when none was injected, so this is non-null once the
     * constructor runs.
     */
    private final ComponentFactory componentsFactory;

    // to authenticate SDK consumer, pass back Auth ID
    private final StringExecutor authFinishStep;
    /**
     * Required; the constructor rejects null before creating the preferences that depend on it.
     */
    private final Context context;
    /**
     * Runs the consumer's finish step; with the default factory every command is posted to the
     * main looper, so it runs after the calling method has returned.
     */
    private final Executor mainExecutor;
    /**
     * Only consumer in this class is getMobileAuthManager; a null builder value becomes false.
     */
    private final boolean testMode;
    private final int userVerificationLevel;

    private final Logger2 logger;
    /**
     * Holds the endpoint, application namespace and binding method. Most public helpers treat an
     * empty namespace as "not registered", and reset() clears it after a device reset.
     */
    private final ProvePreferences preferences;
    /**
     * Holds the auth-ID-to-token map that finishInstantLink validates; the finish-step tasks
     * remove it after calling back.
     */
    private final ProveSecurePreferences securePreferences;
    /**
     * May be null; passed as-is to key generation and protected-credential calls whenever a
     * biometric step-up key is generated or used.
     */
    @Nullable
    private final StepUpPrompt stepUpBioPrompt;

    /**
     * Runs fire-and-forget work (collection status reports, server step-up unregistration,
     * InstantLink continuation). The default factory returns a single-thread executor, so those
     * tasks run one at a time in submission order.
     */
    private final Executor backgroundDeviceCollector;

    /**
     * Read only by the deprecated authenticate() null check.
     */
    private RequestMarker authStartStep;
    private AuthStep userVerificationStep;
    private FallbackStep otpStartStep;
    private AuthResult instantLinkStartStep;
    @Nullable
    private AuthListener instantLinkRetryStep;
    private InstantLinkManager instantLinkManager;
    private ProveMarker otpFinishStep;

    /**
     * Constructor.
     *
     * @param builder a configured {@link ProveAuthBuilder}
     * @throws ProveAuthException when unable to create {@link ProveAuth}
     */
    private ProveAuth(ProveAuthBuilder builder) throws ProveAuthException {
        // Copies builder state first; the factory calls below rely on build() having already
        // supplied a ComponentFactory.
        authStartStep = builder.getAuthStartStep();
        authFinishStep = builder.getAuthFinishStep();
        otpStartStep = builder.getOtpStartStep();
        otpFinishStep = builder.getOtpFinishStep();
        instantLinkStartStep = builder.getInstantLinkStartStep();
        instantLinkRetryStep = builder.getInstantLinkRetryStep();
        userVerificationStep = builder.getUserVerificationStep();
        context = builder.getContext();
        userVerificationLevel = builder.getUserVerificationLevel();
        // The builder keeps a Boolean so "never set" is distinguishable; null maps to false here.
        testMode = builder.getTestMode() != null ? builder.getTestMode() : false;
        stepUpBioPrompt = builder.getStepUpBioPrompt();

        // Checked after the copies but before any use, so a missing context fails with this
        // message rather than inside the preferences constructors.
        Objects.requireNonNull(context, "Context must be specified and cannot be null");

        logger = LogManager.getLogger(this.getClass().getSimpleName());
        preferences = new ProvePreferences(context);
        // With the default factory a GeneralSecurityException or IOException from secure storage
        // surfaces here as ProveAuthException, so build() itself fails.
        securePreferences = builder.getComponentsFactory().getProveAuthSecurePreferences(context);

        // Fetched once per instance; the default factory creates a new single-thread executor on
        // each call, so separate ProveAuth instances do not share a worker thread.
        backgroundDeviceCollector = builder.getComponentsFactory().getBackgroundExecutor();
        componentsFactory = builder.getComponentsFactory();
        mainExecutor = builder.getComponentsFactory().getMainExecutor(context);
    }

    // For DeviceTrust
    private void appendDeviceTrustToDeviceVerifyRequestIfNecessary(AuthState authState, String deviceId, DeviceTrustResponse deviceTrustFields) {
        // Called while each device-verify request is built; does nothing unless AuthState asks for
        // device trust, and returns early when secure preferences hold no stored device context.
        if (authState.isCalculateDeviceTrust()) {
            if (Utils.isNullOrEmpty(securePreferences.getDeviceContext())) {
                logger.debug("No enrollment data available for device trust calculation");
                return;
            }
            new Gson();
            componentsFactory.getCollector(CollectorType.DEVICE_CONTEXT);
            logger.error("Device Trust feature is available but collector has not been initialized.");
            DeviceTrustResponse.TrustDetails trustDetails = new DeviceTrustResponse.TrustDetails();
            trustDetails.setReasonCodes(new int[]{-1});
            trustDetails.setErrors(new String[]{"Device Trust feature is available but collector has not been initialized."});
        }
    }

    /**
     * Creates a builder with the given finish step; the start step is ignored.
     *
     * @return new {@link ProveAuthBuilder} instance
     * @deprecated
     */
    @Deprecated
    public static ProveAuthBuilder builder(RequestMarker authStartStep, StringExecutor authFinishStep) {
        // Goes through withAuthSteps, which keeps only the finish step.
        return (new ProveAuthBuilder()).withAuthSteps(authStartStep, authFinishStep);
    }

    /**
     * Creates a new builder.
     *
     * @return new {@link ProveAuthBuilder} instance
     */
    public static ProveAuthBuilder builder() {
        return new ProveAuthBuilder();
    }

    // Configures request signing when the device is registered; returns whether signing was configured.
    @SneakyThrows
    private boolean configureRequestSigning(ProveAuthClient networking, String applicationNamspace) {
        // Builds a DeviceAuthenticator for the namespace and signs requests only once it has a
        // device ID. An empty ID returns false, which runAuthLoop stores so it tries again at the
        // start of the next pass, for example right after registration.
        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamspace);
            String deviceId = deviceAuth.getDeviceId();
            if (deviceId.isEmpty()) {
                logger.debug("No request signing since device is not registered");
                return false;
            }

            // Request signing uses a signer built with requireSilentAuth false, whereas createJws
            // asks for true.
            DeviceDataSigner dataSigner = componentsFactory.getDataSigner(deviceAuth, false);
            networking.configureSigning(dataSigner, deviceAuth.getKeyId(), deviceId);
            return true;
        } catch (DeviceAuthException e) {
            // @SneakyThrows lets this checked exception escape although the method declares none,
            // so runAuthLoop's ProveAuthException catch still receives it.
            throw new ProveAuthException("Failed to configure request signing", e, true);
        }
    }

    /**
     * Wraps the payload in a Jwt whose header carries keyId and ES256, then signs it with a signer
     * created with requireSilentAuth true. Any SigningException is rethrown as ProveAuthException.
     */
    private String createJws(DeviceAuthenticator deviceAuth, Map<String, Object> payload, String keyId) throws ProveAuthException {
        Header header = new Header(keyId, JWS_ALGO);
        Jwt jwt = new Jwt(header, payload);
        try {
            return jwt.sign(componentsFactory.getDataSigner(deviceAuth, true));
        } catch (SigningException e) {
            throw new ProveAuthException("Failed to create JWS", e, true);
        }
    }

    @SneakyThrows
    private AuthTokenClaims getAuthTokenClaims(String authToken) {
        try {
            AuthTokenHandler authTokenHandler = componentsFactory.getAuthTokenHandler(authToken);
            return authTokenHandler.getAuthTokenClaims();
        } catch (JwtDecodingException | AuthTokenException e) {
            throw new ProveAuthException("Failed to process auth token claims", e, true);
        }
    }

    /**
     * Returns "fingerprint" then "face" for each system feature present, or an empty list when
     * neither is; the list goes into every DeviceInfo sent for registration.
     */
    private List<String> getDeviceCapabilities() {
        List<String> capabilities = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            capabilities.add("fingerprint");
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)) {
            capabilities.add("face");
        }

        return capabilities;
    }

    /**
     * Merges collector output with local metadata. The metadata's deviceId is the SHA-256 hex of
     * the given ID, which is where NoSuchAlgorithmException can come from.
     */
    static Map<String, Object> getDeviceContextData(Context context, Collector collector, String deviceId, Trigger trigger, Logger2 logger) throws NoSuchAlgorithmException {
        Map<String, String> deviceContextMetadata = getMetadata(context, Utils.toSHA256Hex(deviceId), logger);
        Map<String, Object> deviceContextData = collector.collect();
        // An empty collection is returned untouched, without trigger or metadata.
        if (deviceContextData.isEmpty()) {
            return deviceContextData;
        }
        // Unchecked cast: the collector's metadata must be a String-to-String map. When it has an
        // sdkVersion, the local value is followed by a comma and the collector's, e.g. local
        // "PB:a,DA:a,PrA:a" and collector "c1" give "PB:a,DA:a,PrA:a,c1".
        Map<String, String> serverMetadata = (Map<String, String>) deviceContextData.get("metadata");
        if (serverMetadata != null) {
            String serverSdkVersion = serverMetadata.get("sdkVersion");
            if (!Utils.isNullOrEmpty(serverSdkVersion)) {
                deviceContextMetadata.put("sdkVersion", String.format("%s,%s", deviceContextMetadata.get("sdkVersion"), serverSdkVersion));
            }
        }
        deviceContextData.put("trigger", trigger.toString());
        // The local metadata map replaces the collector's map, so collector keys other than
        // sdkVersion are dropped.
        deviceContextData.put("metadata", deviceContextMetadata);
        return deviceContextData;
    }

    /**
     * Always obtains a silent credential first. Only when the token carries a passive
     * authenticator with user verification level REQUIRED or PREFERRED, and a step-up key exists,
     * is it replaced by a protected credential, which may show stepUpBioPrompt. The passfb claim
     * allows passcode fallback for that prompt.
     */
    private DeviceCredential getDeviceCredential(DeviceAuthenticator deviceAuth, String authToken, String challenge) throws DeviceAuthException, ProveAuthException {
        AuthTokenClaims authTokenClaims = getAuthTokenClaims(authToken);
        DeviceCredential credential = deviceAuth.getDeviceCredential(challenge);

        // Every link of the claim chain must be present; a token without passive-authenticator
        // claims keeps the silent credential.
        if (authTokenClaims != null
                && authTokenClaims.getAuthClaim() != null
                && authTokenClaims.getAuthClaim().getAuthSubjectsClaim() != null
                && authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim() != null
                && authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators() != null
                && authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators().getPassiveAuthenticator() != null) {
            PassiveAuthenticator authenticator = authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators().getPassiveAuthenticator();
            UvLevel uvlvl = authenticator.getUvlvl();
            boolean isPassiveAuthFbEnabled = authenticator.isPassfb();
            switch (uvlvl) {
                case REQUIRED:
                case PREFERRED:
                    if (TextUtils.isEmpty(deviceAuth.getStepUpKeyId())) {
                        // No step-up key registered yet, so a silent credential for the same
                        // challenge is returned even when verification is REQUIRED.
                        return deviceAuth.getDeviceCredential(challenge);
                    }
                    // biometric protected device credential
                    try {
                        credential = deviceAuth.getProtectedDeviceCredential(challenge, isPassiveAuthFbEnabled, stepUpBioPrompt);
                    } catch (InvalidKeyException e) {
                        unregisterBioProtectedKey();
                        throw new ProveAuthException("Step up key is invalidated by bio enrollment change", e, true);
                    }
                    break;
                default:
                    break;
            }
        }
        return credential;
    }

    /**
     * Prefixes the model with a capitalised manufacturer unless the model already contains it,
     * ignoring case. For example "acme" with "Phone 5" gives "Acme Phone 5", while "ACME X1" stays
     * unchanged.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (TextUtils.isEmpty(model)) {
            // An empty model falls back to "Android Device", which the manufacturer prefix then
            // still applies to.
            model = "Android Device";
        }

        if (!TextUtils.isEmpty(manufacturer)) {
            if (!model.toLowerCase().contains(manufacturer.toLowerCase())) {
                // Safe to take the first character because the manufacturer was checked to be
                // non-empty; the rest is lowercased, so "ACME" becomes "Acme".
                String formattedManufacturer = manufacturer.substring(0, 1).toUpperCase() +
                        manufacturer.substring(1).toLowerCase();
                model = formattedManufacturer + " " + model;
            }
        }

        return model;
    }

    /**
     * Prefers the localized label resource, then the non-localized label. Any exception is logged,
     * and every miss falls through to "Unknown".
     */
    private static String getHostAppName(Context context, Logger2 logger) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;

            if (stringId != 0) {
                return context.getString(stringId);
            } else {
                CharSequence appName = applicationInfo.nonLocalizedLabel;
                if (appName != null) {
                    return appName.toString();
                }
            }
        } catch (Exception e) {
            logger.error("Failed to obtain application name.", e);
        }

        return "Unknown";
    }

    /**
     * Reads versionName for the host package with no extra flags. An empty name or a missing
     * package both yield "Unknown".
     */
    private static String getHostAppVersion(Context context, Logger2 logger) {
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);

            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("Failed to obtain host app version name.", e);
        }

        return "Unknown";
    }

    /**
     * Decides whether registration also generates a biometric step-up key. A token missing any
     * link of the passive-authenticator claim chain yields false.
     */
    private boolean getIncludeStepUpKey(String authToken, String authenticatorValue) {
        AuthTokenClaims authTokenClaims = getAuthTokenClaims(authToken);

        if (authTokenClaims == null
                || authTokenClaims.getAuthClaim() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators().getPassiveAuthenticator() == null) {
            return false;
        }

        UvLevel uvlvl = authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators().getPassiveAuthenticator().getUvlvl();
        boolean shouldGenerate;
        // step-up key is always generated when REQUIRED, and when PREFERRED unless the step is silent
        switch (uvlvl) {
            case REQUIRED:
                shouldGenerate = true;
                break;
            case PREFERRED:
                // Objects.equals keeps a null step name from throwing; null counts as not silent,
                // so PREFERRED then generates the key.
                shouldGenerate = !Objects.equals(authenticatorValue, DEVICE_PASSIVE_SILENT);
                break;
            default:
                shouldGenerate = false;
        }
        logger.debug(String.format("device biometric is %s, %s with uvlvl=%s", shouldGenerate, authenticatorValue, uvlvl));
        return shouldGenerate;
    }

    /**
     * A new HashMap on each call, so callers may modify it; getDeviceContextData rewrites
     * sdkVersion. platformVersion is the API level as a decimal string.
     */
    private static Map<String, String> getMetadata(Context context, String deviceId, Logger2 logger) {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("deviceId", deviceId);
        metadata.put("appVersion", getHostAppVersion(context, logger));
        metadata.put("sdkVersion", getSdkVersion());
        metadata.put("platformVersion", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("deviceModel", Build.MODEL);
        metadata.put("deviceManufacturer", Build.MANUFACTURER);
        metadata.put("appName", getHostAppName(context, logger));
        metadata.put("platform", "ANDROID");
        return metadata;
    }

    /**
     * Reads the passfb claim that enables passcode fallback for biometric keys; false whenever the
     * claim chain is incomplete.
     */
    private boolean getPasscodeFallbackFlag(String authToken) {
        AuthTokenClaims authTokenClaims = getAuthTokenClaims(authToken);
        if (authTokenClaims == null
                || authTokenClaims.getAuthClaim() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators() == null
                || authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators().getPassiveAuthenticator() == null) {
            return false;
        }
        return authTokenClaims.getAuthClaim().getAuthSubjectsClaim().getDeviceAuthSubjectClaim().getAuthenticators().getPassiveAuthenticator().isPassfb();
    }

    /**
     * Three labelled component versions joined with commas in PB, DA, PrA order;
     * getDeviceContextData may append a collector version after them.
     */
    private static String getSdkVersion() {
        return String.format("PB:%s,DA:%s,PrA:%s", "6.10.3", "6.10.3", "6.10.3");
    }

    /**
     * Renders the full stack trace, causes included, into a string that processException sends as
     * the error message; the PrintWriter autoflushes so the buffer is complete when read.
     */
    private String getStackTraceStr(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    // Reports in the background that no device context collector is available after registration
    private void handleDeviceContextPostRegister(OtpFinishResponse response, AuthState authState, ProveAuthClient networking, String authToken, String deviceId, DeviceAuthenticator deviceAuth) {
        // Runs on the background executor, so registration returns without waiting. It acts only
        // when the response has a data-collection section and either a non-empty token or a
        // device-trust request, and then reports a failed collection status. Any exception,
        // including one from a missing data field, is only logged as a warning.
        backgroundDeviceCollector.execute(() -> {
            try {
                if (response.getData().getDataCollection() != null && (!Utils.isNullOrEmpty(response.getData().getDataCollection().getToken()) || authState.isCalculateDeviceTrust())) {
                    componentsFactory.getCollector(CollectorType.DEVICE_CONTEXT);
                    logger.warn("DeviceContext collector doesn't exist in CollectionManager, you might need to initialize DeviceContextCollector first.");
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setSuccess(false);
                    ApiError error = new ApiError();
                    error.setMessage("DeviceContext Collector has not been initialized.");
                    baseResponse.setError(error);
                    networking.reportCollectionStatus(
                            authToken,
                            baseResponse
                    );
                }
            } catch (Exception e) {
                logger.warn("Failed to upload device context data", e);
            }
        });
    }

    // Reports in the background that no device context collector is available after verification or step-up
    private void handleDeviceContextPostVerifyAndStepUp(OtpFinishResponse response, AuthState authState, ProveAuthClient networking, String authToken, DeviceAuthenticator deviceAuth, DeviceCredential deviceCredential) {
        // The token is read on the calling thread before the task is queued; the task does nothing
        // when the response has no data-collection section.
        if (response.getData().getDataCollection() != null) {
            String dataCollectionToken = response.getData().getDataCollection().getToken();
            backgroundDeviceCollector.execute(() -> {
                try {
                    // A non-empty token alone only logs a warning. The failure status is sent only
                    // when device trust was requested and the server asked for a refresh, and
                    // exceptions here are logged at debug level.
                    if (!Utils.isNullOrEmpty(dataCollectionToken) || (authState.isCalculateDeviceTrust() && response.getRefreshDeviceTrust())) {
                        componentsFactory.getCollector(CollectorType.DEVICE_CONTEXT);
                        logger.warn("DeviceContext collector doesn't exist in CollectionManager, you might need to initialize DeviceContextCollector first.");
                        if (authState.isCalculateDeviceTrust() && response.getRefreshDeviceTrust()) {
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setSuccess(false);
                            ApiError error = new ApiError();
                            error.setMessage("DeviceContext Collector has not been initialized.");
                            baseResponse.setError(error);
                            networking.reportCollectionStatus(
                                    authToken,
                                    baseResponse
                            );
                        }
                    }
                } catch (Exception e) {
                    logger.debug("Failed to upload device context data", e);
                }
            });
        }
    }

    private void handleUserTrust(DeviceAuthenticator deviceAuth, BaseResponse2 response) throws JwtDecodingException {
        componentsFactory.getCollector(CollectorType.USER_TRUST);
        logger.warn("UserTrust collector hasn't been initialized");
    }

    /**
     * True when the lock screen has a PIN, pattern or password; getLocalBioSupportStatus checks
     * this before asking BiometricManager.
     */
    private boolean isDeviceSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isDeviceSecure();
    }

    /**
     * Accepts an endpoint only when it parses as a URI with a host ending in one of the suffixes.
     * Null or empty input, a string without a scheme (whose host parses as null) and malformed
     * URIs all return false.
     */
    static boolean isSupportedSubDomain(String endpoint) {
        try {
            if (!Utils.isNullOrEmpty(endpoint)) {
                URI uri = new URI(endpoint);
                if (!Utils.isNullOrEmpty(uri.getHost())) {
                    for (String subdomain : SUPPORTED_DOMAINS) {
                        // The host is lowercased first, so "Auth.Host" plus a suffix in mixed case
                        // still matches; the suffixes themselves are already lowercase.
                        if (uri.getHost().toLowerCase().endsWith(subdomain)) {
                            return true;
                        }
                    }
                }
            }
        } catch (URISyntaxException ignored) {
        }

        return false;
    }

    /**
     * A reportable error is sent to the server with its stack trace and step type, and the reply
     * updates AuthState. When called from inside a step, runAuthLoop then follows whatever next
     * step the server chose; from runAuthLoop's own catch, the loop has already ended.
     */
    private void processException(AuthState authState, ProveAuthClient networking, String authToken, ProveAuthException exception, LocalErrorType authStep) {
        try {
            logger.error("Authentication error", exception);

            if (exception.isReportable()) {
                ApiError error = new ApiError();
                error.setMessage(getStackTraceStr(exception));
                BaseResponse2 response = networking.reportLocalError(authToken, error, authStep);
                authState.updateWithResponse(response);
            } else {
                // Non-reportable errors, and failures to send the report, are recorded with
                // setFailure, which authenticate later raises through checkFailure.
                logger.error("Cannot continue auth flow, no next step available", exception);
                authState.setFailure(exception);
            }
        } catch (ProveAuthException e) {
            logger.error("Cannot continue auth flow, failed to report authentication error", e);
            authState.setFailure(e);
        }
    }

    /**
     * Generates the silent key and, when getIncludeStepUpKey allows, a step-up key, all bound to
     * the token's challenge. It then registers them and, on success, stores the device ID and
     * enables signing for the rest of the loop.
     */
    private void registerDevice(DeviceAuthenticator deviceAuth, AuthState authState, ProveAuthClient networking, String authToken, String challenge, String authenticatorValue) throws NetworkException {
        boolean shouldIncludeStepUpKey = getIncludeStepUpKey(authToken, authenticatorValue);
        KeyPairResult keyPairResult = deviceAuth.generateAllKeyPairs(challenge, shouldIncludeStepUpKey, getPasscodeFallbackFlag(authToken), stepUpBioPrompt);
        logger.debug(String.format("DeviceAuth successfully generated new keys, PublicKeyContainer for silent key: %s", keyPairResult.getSilentKey().getPublicKey()));
        if (shouldIncludeStepUpKey) {
            logger.debug(String.format("DeviceAuth successfully generated new keys, PublicKeyContainer for biometric key: %s", keyPairResult.getSilentKey().getPublicKey()));
        }

        // The overload has already applied the response to AuthState, so even a failed
        // registration leaves the server's next step for runAuthLoop to follow.
        OtpFinishResponse response = registerDevice(authState, networking, authToken, keyPairResult);
        if (response.getError() == null) {
            String deviceId = response.getData().getDeviceId();
            // Must come before configureRequestSigning, which reads the device ID back and returns
            // false while it is empty.
            deviceAuth.setDeviceId(deviceId);
            logger.debug(String.format("Device registered successfully, deviceId = %s", deviceId));
            boolean signingConfigured = configureRequestSigning(networking, authState.getAuthTokenClaims().getAuthClaim().getApplicationNamespace());
            authState.setSigningConfigured(signingConfigured);
            try {
                handleUserTrust(deviceAuth, response);
            } catch (JwtDecodingException error) {
                logger.error("failed to handle user trust", error);
            }
            // Queued last, so the background device-context task sees a response whose AuthState
            // changes and signing setup are complete.
            handleDeviceContextPostRegister(response, authState, networking, authToken, deviceId, deviceAuth);
        } else {
            // An error response is only logged; no exception leaves this method.
            logger.error(String.format("Device registration has failed: %s", response.getError().getMessage()));
        }
    }

    /**
     * Adds one registration per key that is present, silent first then step-up; with neither key
     * the request carries an empty list. AuthState is updated before the response is returned.
     */
    private OtpFinishResponse registerDevice(AuthState authState, ProveAuthClient networking, String authToken, KeyPairResult keyPairResult) throws NetworkException {
        List<DeviceInfo.DeviceRegistration> registrations = new ArrayList<>();
        PublicKeyContainer silentKey = keyPairResult.getSilentKey();
        if (silentKey != null) {
            DeviceInfo.DevicePublicKey silentPublicKey = new DeviceInfo.DevicePublicKey();
            silentPublicKey.setKey(silentKey.getPublicKey());
            silentPublicKey.setAlgorithm(silentKey.getAlgorithm());
            silentPublicKey.setId(silentKey.getKeyId());
            silentPublicKey.setUserVerificationLevel(silentKey.getUvLevel());
            DeviceInfo.DeviceRegistration silentRegistration = new DeviceInfo.DeviceRegistration();
            silentRegistration.setPublicKey(silentPublicKey);
            silentRegistration.setSignature(silentKey.getSignature());
            registrations.add(silentRegistration);
        }
        PublicKeyContainer stepUpKey = keyPairResult.getStepUpKey();
        if (stepUpKey != null) {
            DeviceInfo.DevicePublicKey stepUpPublicKey = new DeviceInfo.DevicePublicKey();
            stepUpPublicKey.setKey(stepUpKey.getPublicKey());
            stepUpPublicKey.setAlgorithm(stepUpKey.getAlgorithm());
            stepUpPublicKey.setId(stepUpKey.getKeyId());
            stepUpPublicKey.setUserVerificationLevel(stepUpKey.getUvLevel());
            DeviceInfo.DeviceRegistration stepUpRegistration = new DeviceInfo.DeviceRegistration();
            stepUpRegistration.setPublicKey(stepUpPublicKey);
            stepUpRegistration.setSignature(stepUpKey.getSignature());
            registrations.add(stepUpRegistration);
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setRegistrations(registrations);
        deviceInfo.setDeviceName(getDeviceName());
        deviceInfo.setDeviceCapabilities(getDeviceCapabilities());
        OtpFinishResponse response = networking.deviceRegister(authToken, deviceInfo);
        authState.updateWithResponse(response);
        return response;
    }

    /**
     * Generates only a protected step-up key, using the token's passfb flag, and registers it on
     * the same device-register call that full registration uses. Key generation errors become
     * ProveAuthException.
     */
    private OtpFinishResponse registerStepUpKey(String challenge, AuthState authState, ProveAuthClient networking, String authToken, DeviceAuthenticator deviceAuth) throws ProveAuthException {
        boolean passcodeFallbackEnabled = getPasscodeFallbackFlag(authToken);

        try {
            PublicKeyContainer publicKeyContainer = deviceAuth.generateProtectedKeyPair(challenge, true, passcodeFallbackEnabled, stepUpBioPrompt);
            List<DeviceInfo.DeviceRegistration> registrations = new ArrayList<>();
            DeviceInfo.DevicePublicKey pbPublicKey = new DeviceInfo.DevicePublicKey();
            pbPublicKey.setKey(publicKeyContainer.getPublicKey());
            pbPublicKey.setAlgorithm(publicKeyContainer.getAlgorithm());
            pbPublicKey.setId(publicKeyContainer.getKeyId());
            pbPublicKey.setUserVerificationLevel(publicKeyContainer.getUvLevel());
            DeviceInfo.DeviceRegistration stepUpRegistration = new DeviceInfo.DeviceRegistration();
            stepUpRegistration.setPublicKey(pbPublicKey);
            stepUpRegistration.setSignature(publicKeyContainer.getSignature());
            registrations.add(stepUpRegistration);
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setRegistrations(registrations);
            deviceInfo.setDeviceName(getDeviceName());
            deviceInfo.setDeviceCapabilities(getDeviceCapabilities());
            OtpFinishResponse stepUpResponse = networking.deviceRegister(authToken, deviceInfo);
            authState.updateWithResponse(stepUpResponse);
            return stepUpResponse;
        } catch (DeviceAuthException e) {
            throw new ProveAuthException("Failed generate step up key", e, true);
        }
    }

    /**
     * Namespace and challenge come from the token's claims, not preferences, so this works even
     * after an unknown-device reset cleared the stored namespace.
     */
    private void registerStepUpKeyAndHandleUserTrust(AuthState authState, ProveAuthClient networking, String authToken) throws ProveAuthException {

        String applicationNamespace = authState.getAuthTokenClaims().getAuthClaim().getApplicationNamespace();
        String challenge = authState.getAuthTokenClaims().getAuthClaim().getChallenge();

        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);
            OtpFinishResponse response = registerStepUpKey(challenge, authState, networking, authToken, deviceAuth);

            // Stops after logging; AuthState already holds the server's reply, so the loop still
            // moves on.
            if (response.getError() != null) {
                logger.error(String.format("Step-up key registration has failed: %s", response.getError().getMessage()));
                return;
            }
            logger.debug("Successfully registered step-up key");

            if (response.getData() == null) {
                logger.warn("response doesn't contain data field");
                return;
            }

            try {
                handleUserTrust(deviceAuth, response);
            } catch (Exception e) {
                logger.error("failed to upload user trust", e);
            }

            // Obtaining the credential may show the biometric prompt, since a step-up key now
            // exists.
            DeviceCredential deviceCredential = getDeviceCredential(deviceAuth, authToken, challenge);
            handleDeviceContextPostVerifyAndStepUp(response, authState, networking, authToken, deviceAuth, deviceCredential);

        } catch (DeviceAuthException e) {
            // Reported under PASSIVE_AUTH and then the method returns normally, so the loop
            // continues with whatever next step the report reply set.
            ProveAuthException proveAuthException = new ProveAuthException(
                    String.format("Failed to register step-up key with error: %s",
                            e.getMessage()), e, true);
            processException(authState, networking, authToken, proveAuthException, LocalErrorType.PASSIVE_AUTH);
        }
    }

    /**
     * authStepForReport starts as PASSIVE_AUTH and changes whenever a mobile, OTP, InstantLink or
     * user step is dispatched. The exception caught at the end is therefore tagged with the last
     * such step type, for example OTP_AUTH when the OTP branch threw.
     */
    private void runAuthLoop(AuthState authState, ProveAuthClient networking, String authToken) {
        LocalErrorType authStepForReport = LocalErrorType.PASSIVE_AUTH;

        try {
            while (authState.nextAttempt() < NEXT_AUTHENTICATOR_LIMIT) {
                // internal confirmation of signers set up, on unknownDeviceError we set to false
                if (!authState.isSigningConfigured()) {
                    authState.setSigningConfigured(configureRequestSigning(networking, authState.getAuthTokenClaims().getAuthClaim().getApplicationNamespace()));
                }

                String next = authState.getNext();
                // The done step only logs here; the return comes after the unknown-device check
                // further down.
                if (DONE_STEP.equals(next)) {
                    logger.debug("Authentication completed");
                } else if (DEVICE_PASSIVE_STEP.equals(next)) {
                    runPassiveAuth(authState, networking, authToken, DEVICE_PASSIVE_STEP);
                } else if (DEVICE_PASSIVE_SILENT.equals(next)) {
                    runPassiveAuth(authState, networking, authToken, DEVICE_PASSIVE_SILENT);
                } else if (DEVICE_PASSIVE_STEPUP.equals(next)) {
                    registerStepUpKeyAndHandleUserTrust(authState, networking, authToken);
                } else if (MOBILE_INSTANT_STEP.equals(next)) {
                    authStepForReport = LocalErrorType.MOBILE_AUTH;
                    runMobileAuth(authState, networking, authToken);
                } else if (MOBILE_OTP_STEP.equals(next)) {
                    authStepForReport = LocalErrorType.OTP_AUTH;
                    runOtpFallback(authState, networking, authToken);
                } else if (MOBILE_INSTANT_LINK_STEP.equals(next)) {
                    authStepForReport = LocalErrorType.INSTANT_LINK_AUTH;
                    runInstantLinkFallback(authState, networking, authToken);
                } else if (USER_PRESENT_STEP.equals(next)) {
                    authStepForReport = LocalErrorType.USER_AUTH;
                    runUserVerification(authState, networking, authToken);
                } else {
                    // Any name not matched above, including one registered through
                    // setNextStepHandler, goes to runNextStepAuth.
                    runNextStepAuth(authState, networking, authToken, next);
                }

                // After any step, an unknown-device error wipes local keys and preferences.
                // Clearing the signing flag makes the next pass call configureRequestSigning
                // again, which stays unsigned until a new registration stores a device ID.
                if (authState.isUnknownDeviceError()) {
                    resetDeviceSettings();
                    authState.setSigningConfigured(false);
                }

                if (DONE_STEP.equals(next)) {
                    return;
                }
            }

            // Reached only when the attempt counter hits the limit without a done step; the catch
            // below reports it like any other step error.
            throw new ProveAuthException("Authenticate call limit reached", true);
        } catch (ProveAuthException e) {
            processException(authState, networking, authToken, e, authStepForReport);
        }
    }

    /**
     * Clears the stored binding method, then throws; runAuthLoop's catch reports it under
     * INSTANT_LINK_AUTH and the loop ends.
     */
    private void runInstantLinkFallback(AuthState authState, ProveAuthClient networking, String authToken) throws ProveAuthException {
        preferences.removeBindingMethod();
        throw new ProveAuthException("InstantLink fallback start step is not set", true);
    }

    private void runMobileAuth(AuthState authState, ProveAuthClient networking, String authToken) {
        // Cleared before the attempt, so a failed mobile auth leaves no binding method stored;
        // "mobileAuth" is written only after a successful response.
        preferences.removeBindingMethod();
        logger.debug("Mobile Authentication hasn't completed, checking mobile auth");
        MobileAuthManager mobileAuthManager = componentsFactory.getMobileAuthManager(authToken, networking, context, testMode);
        try {
            // Uses the token's endpoint, the one authenticate(String) stores: the stored copy is
            // gone after an unknown-device reset earlier in the loop.
            BaseResponse2 response = mobileAuthManager.runMobileAuth(authState.getAuthTokenClaims().getAuthClaim().getEndpoint());
            authState.updateWithResponse(response);
            preferences.putBindingMethod("mobileAuth");
        } catch (ProveAuthException e) {
            // Errors are reported here instead of propagating, so the loop goes on with the
            // reply's next step under the MOBILE_AUTH tag.
            processException(authState, networking, authToken, e, LocalErrorType.MOBILE_AUTH);
        }
    }

    /**
     * Throws with the step name in its message for any step runAuthLoop does not recognise;
     * runAuthLoop's catch then passes it to processException.
     */
    private void runNextStepAuth(AuthState authState, ProveAuthClient networking, String authToken, String nextStep) throws ProveAuthException {
        authHandlers.get(nextStep);
        throw new ProveAuthException(String.format("Unknown next authentication step: %s", nextStep), true);
    }

    /**
     * Clears the binding method, then throws; runAuthLoop reports the error under OTP_AUTH.
     */
    private void runOtpFallback(AuthState authState, ProveAuthClient networking, String authToken) throws ProveAuthException {
        preferences.removeBindingMethod();
        throw new ProveAuthException("Mobile OTP fallback start step is not set", true);
    }

    /**
     * Registers the device when it has no registration and verifies it otherwise. The step name is
     * passed only to registration, where it decides whether a step-up key is generated.
     */
    private void runPassiveAuth(AuthState authState, ProveAuthClient networking, String authToken, String authenticatorValue) throws ProveAuthException {
        String challenge = authState.getAuthTokenClaims().getAuthClaim().getChallenge();
        String applicationNamespace = authState.getAuthTokenClaims().getAuthClaim().getApplicationNamespace();

        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);

            if (deviceAuth.isDeviceRegistered()) {
                logger.debug("Device is already registered, performing verification");
                verifyDevice(deviceAuth, authState, networking, authToken, challenge);
            } else {
                logger.debug("Device is not registered, performing registration");
                registerDevice(deviceAuth, authState, networking, authToken, challenge, authenticatorValue);
            }
        } catch (DeviceAuthException e) {
            // Device-auth errors are reported under PASSIVE_AUTH inside the step, so the loop
            // continues with the server's reply rather than stopping.
            processException(authState, networking, authToken,
                    new ProveAuthException(e.getMessage(), e, true),
                    LocalErrorType.PASSIVE_AUTH);
        }
    }

    /**
     * Logs and returns without contacting the server or updating AuthState.
     */
    private void runUserVerification(AuthState authState, ProveAuthClient networking, String authToken) {
        logger.info("Server-side user verification step is not set");
    }

    /**
     * Sets log level for all loggers.
     *
     * @param level see {@link LogLevel}
     */
    public static void setLogLevel(LogLevel level) {
        // Sets the level in both logging systems; the core level is looked up by the same constant
        // name, so valueOf throws IllegalArgumentException if the two enums ever differ in names.
        LogManager.setLogLevel(level);
        com.torrinix.sdk.core.LogFactory.setLevel(com.torrinix.sdk.core.LogLevel.valueOf(level.name()));
    }

    /**
     * Sets log writer for all loggers.
     *
     * @param logWriter see {@link LogWriter}
     */
    public static void setLogWriter(LogWriter logWriter) {
        LogManager.setLogWriter(logWriter);
        // Adapts core logging calls to the consumer's writer, translating each level by constant
        // name, so both logging systems write through one LogWriter.
        com.torrinix.sdk.core.LogFactory.setWriter(new com.torrinix.sdk.core.LogWriter() {
            @Override
            public void write(com.torrinix.sdk.core.LogLevel level, String message) {
                LogLevel logLevel = LogLevel.valueOf(level.name());
                logWriter.write(logLevel, message);
            }

            @Override
            public void write(com.torrinix.sdk.core.LogLevel level, String message, Throwable throwable) {
                LogLevel logLevel = LogLevel.valueOf(level.name());
                logWriter.write(logLevel, message, throwable);
            }
        });
    }

    /**
     * Needs the namespace stored by authenticate; without it, or without collector claims in the
     * data-collection token, it returns silently. The payload is signed as a JWS and sent to the
     * endpoint named in the collector claims, and network failures are only logged.
     */
    private void uploadDeviceContext(String keyId, String dataCollectionToken, Map<String, Object> deviceContextData) throws JwtDecodingException, DeviceAuthException, ProveAuthException {
        String applicationNamespace = preferences.getApplicationNamespace();
        if (TextUtils.isEmpty(applicationNamespace)) {
            logger.debug("Application namespace was not found, " +
                    "the device might not be registered, " +
                    "cannot upload device context");
            return;
        }

        DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);

        AuthTokenHandler handler = componentsFactory.getAuthTokenHandler(dataCollectionToken);
        TokenClaims collectorClaims = handler.getCollectorClaims();
        if (collectorClaims == null) {
            logger.warn("Data collection token doesn't include collector claims, skipping upload");
            return;
        }

        String endpoint = collectorClaims.getEndp();
        ProveAuthClient networking = componentsFactory.getNetworking(context, endpoint);
        String signedJwt = createJws(deviceAuth, deviceContextData, keyId);

        try {
            networking.uploadDeviceContext(dataCollectionToken, signedJwt);
        } catch (NetworkException e) {
            logger.debug("Failed to upload device context data", e);
        }
    }

    /**
     * Same flow as uploadDeviceContext but uses the token's user-trust claims. It returns the
     * server response, or null when the namespace or claims are missing or the upload fails.
     */
    private UserTrustResponse uploadUserTrust(String keyId, String dataCollectionToken, Map<String, Object> userTrustData) throws JwtDecodingException, DeviceAuthException, ProveAuthException {
        String applicationNamespace = preferences.getApplicationNamespace();
        if (TextUtils.isEmpty(applicationNamespace)) {
            logger.debug("Application namespace was not found, " +
                    "the device might not be registered, " +
                    "cannot upload device context");
            return null;
        }

        DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);

        AuthTokenHandler handler = componentsFactory.getAuthTokenHandler(dataCollectionToken);
        TokenClaims collectorClaims = handler.getUserTrustClaims();
        if (collectorClaims == null) {
            logger.warn("Data collection token doesn't include collector claims, skipping upload");
            return null;
        }

        String endpoint = collectorClaims.getEndp();
        ProveAuthClient networking = componentsFactory.getNetworking(context, endpoint);
        String signedJwt = createJws(deviceAuth, userTrustData, keyId);

        try {
            return networking.uploadUserTrust(dataCollectionToken, signedJwt);
        } catch (NetworkException e) {
            logger.warn("Failed to upload user trust data", e);
            return null;
        }
    }

    /**
     * Gets a credential, which may prompt for biometrics, and verifies it. On success it handles
     * user trust, where any exception is only logged, and queues device-context work; an error
     * response is only logged.
     */
    private void verifyDevice(DeviceAuthenticator deviceAuth, AuthState authState, ProveAuthClient networking, String authToken, String challenge) throws DeviceAuthException, ProveAuthException {
        DeviceCredential credential = getDeviceCredential(deviceAuth, authToken, challenge);
        OtpFinishResponse response = verifyDeviceWithBackend(authState, networking, authToken, credential);
        if (response.getError() == null) {
            logger.debug("Device verified successfully");

            // A success without data returns before user trust and device-context handling, which
            // both read the data field.
            if (response.getData() == null) {
                logger.warn("response doesn't contain data field");
                return;
            }

            try {
                handleUserTrust(deviceAuth, response);
            } catch (Exception e) {
                logger.error("failed to upload user trust", e);
            }

            handleDeviceContextPostVerifyAndStepUp(response, authState, networking, authToken, deviceAuth, credential);

        } else {
            logger.error(String.format("Device verified has failed: %s", response.getError().getMessage()));
        }
    }

    /**
     * Builds the verify request from the credential's device ID, signature and key ID, lets
     * device-trust logic inspect it, and applies the reply to AuthState before returning it.
     */
    private OtpFinishResponse verifyDeviceWithBackend(AuthState authState, ProveAuthClient networking, String authToken, DeviceCredential credential) throws NetworkException {
        DeviceTrustResponse deviceTrustFields = new DeviceTrustResponse(); // for device trust
        deviceTrustFields.setDeviceId(credential.getDeviceId());
        deviceTrustFields.setSignature(credential.getSignature());
        deviceTrustFields.setKeyId(credential.getKeyId());
        appendDeviceTrustToDeviceVerifyRequestIfNecessary(authState, credential.getDeviceId(), deviceTrustFields);
        OtpFinishResponse response = networking.deviceVerify(authToken, deviceTrustFields);
        authState.updateWithResponse(response);
        return response;
    }

    /**
     * Starts authentication with the configured start step.
     *
     * @deprecated the start step is never set, so this throws {@link NullPointerException}; use
     * {@link #authenticate(String)}.
     */
    @Deprecated
    public void authenticate() {
        Objects.requireNonNull(authStartStep, "Start step must be specified and cannot be null");
    }

    /**
     * Runs the authentication flow for the given auth token and calls the finish step on success.
     *
     * @param authToken auth token issued by the backend
     * @throws ProveAuthException when the finish step is not set or authentication fails
     */
    @Override
    public void authenticate(String authToken) throws ProveAuthException {
        // Checked before the token is decoded, so a misconfigured instance fails without any
        // storage or network work.
        if (authFinishStep == null) {
            throw new ProveAuthException("Finish step must be specified and cannot be null", false);
        }
        logger.debug("Beginning authentication");
        // Decoding errors reach the caller as ProveAuthException through @SneakyThrows.
        AuthTokenClaims authTokenClaims = getAuthTokenClaims(authToken);
        String endpoint = authTokenClaims.getAuthClaim().getEndpoint();
        // An unsupported host raises IllegalArgumentException, not ProveAuthException, and happens
        // before anything is stored.
        if (!isSupportedSubDomain(endpoint)) {
            throw new IllegalArgumentException(String.format("endpoint %s extracted from authToken is not supported by Prove Auth SDK", endpoint));
        }
        // Persisted so later calls without a token, such as unregisterDevice, getDeviceId and
        // finishInstantLink, can rebuild networking for the same endpoint and namespace.
        preferences.putEndpoint(endpoint);
        preferences.putApplicationNamespace(authTokenClaims.getAuthClaim().getApplicationNamespace());
        ProveAuthClient networking = componentsFactory.getNetworking(context, endpoint);
        AuthState authState = componentsFactory.getAuthState(authTokenClaims);
        // Runs the whole loop synchronously on the caller's thread, network calls included.
        runAuthLoop(authState, networking, authToken);
        // checkFailure is where a failure recorded through setFailure reaches the caller, so the
        // finish step is queued only when the loop ended without one.
        authState.checkFailure();
        // Posted to the main executor, so authenticate returns before the finish step runs; the
        // stored auth-ID map is removed after the callback.
        mainExecutor.execute(() -> {
            authFinishStep.execute(authTokenClaims.getAuthClaim().getId());
            securePreferences.removeAuthIdToAuthTokenMap();
        });
    }

    /**
     * Finishes InstantLink authentication with redirect provided by the consumer.
     *
     * @param redirect second part of authentication after redirect from InstantLink
     * @throws ProveAuthException on {@link InstantLinkManager} errors.
     */
    public void finishInstantLink(String redirect) throws ProveAuthException {
        // Accepts the redirect only when the stored entry validates, its auth ID equals the
        // redirect's and its token has not expired. It then finishes through the manager, calls
        // the finish step directly, or resumes the flow in the background.
        AuthRedirect authRedirect = AuthRedirect.parse(redirect);
        StoredAuthToken storedAuthToken = securePreferences.getAuthIdToAuthTokenMap();
        storedAuthToken.validate();

        if (!storedAuthToken.authId.equals(authRedirect.getAuthId())) {
            throw new ProveAuthException("Auth ID in redirect URL doesn't match the stored auth ID, parsed: " + authRedirect.getAuthId() + " stored: " + storedAuthToken.authId, true);
        }

        AuthTokenClaims authTokenClaims = getAuthTokenClaims(storedAuthToken.authToken);
        if (authTokenClaims.isTokenExpired()) {
            throw new ProveAuthException("Auth token stored in authId to auth token map is expired", true);
        }

        // With the default configuration nothing in this class assigns the manager, so one of the
        // next two branches runs.
        if (instantLinkManager != null) {
            instantLinkManager.finishInstantLink(authRedirect.isAuthSessionCompleted());
        } else if (authRedirect.isAuthSessionCompleted()) {
            // A session the redirect marks complete needs no server call; the finish step gets the
            // stored auth ID.
            mainExecutor.execute(() -> {
                authFinishStep.execute(storedAuthToken.authId);
                securePreferences.removeAuthIdToAuthTokenMap();
            });
        } else {
            // Blocks the caller on a zero-permit semaphore until the background task releases it
            // in finally, which runs on both success and failure.
            Semaphore latch = new Semaphore(0);
            AuthState authState = componentsFactory.getAuthState(authTokenClaims);
            // Uses the endpoint stored by the last authenticate call rather than one from the
            // token.
            ProveAuthClient networking = componentsFactory.getNetworking(context, preferences.getEndpoint());
            AtomicReference<ProveAuthException> proveAuthException = new AtomicReference<>();
            backgroundDeviceCollector.execute(() -> {
                try {
                    BaseResponse2 authStatusResponse = networking.getClientStatus(storedAuthToken.authToken);
                    authState.updateWithResponse(authStatusResponse);
                    // Runs on the background executor; with the default single-thread executor,
                    // collection reports queued earlier run first, and this loop blocks later
                    // queued tasks until it ends.
                    runAuthLoop(authState, networking, storedAuthToken.authToken);
                    authState.checkFailure();
                    mainExecutor.execute(() -> {
                        authFinishStep.execute(authRedirect.getAuthId());
                        securePreferences.removeAuthIdToAuthTokenMap();
                    });
                } catch (ProveAuthException e) {
                    proveAuthException.set(e);
                } finally {
                    latch.release();
                }
            });
            try {
                latch.acquire();
            } catch (InterruptedException e) {
                logger.error("InstantLink finish call interrupted");
                Thread.currentThread().interrupt();
            }
            if (proveAuthException.get() != null) {
                throw proveAuthException.get();
            }

        }
    }

    /**
     * Checks Biometric passive authentication key related status
     *
     * @return See {@link BioKeyStatus}
     * @throws ProveAuthException on errors during checking key status
     */
    public BioKeyStatus getBioProtectedKeyStatus() throws ProveAuthException {
        // An empty namespace means no registration, so UNREGISTERED is returned without touching
        // key storage.
        String applicationNamespace = preferences.getApplicationNamespace();
        if (TextUtils.isEmpty(applicationNamespace)) {
            return BioKeyStatus.UNREGISTERED;
        }
        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);
            BioKeyStatus bioKeyStatus = deviceAuth.getStepUpKeyStatus();
            // An invalid key is unregistered locally at once and on the server in the background,
            // yet INVALID is still returned so the caller learns what happened.
            if (bioKeyStatus == BioKeyStatus.INVALID) {
                unregisterBioProtectedKey();
            }
            return bioKeyStatus;
        } catch (DeviceAuthException e) {
            throw new ProveAuthException("Failed to obtain bio protected key status", e, false);
        }
    }

    /**
     * Returns deviceId associated with this device, or an empty string when the device might not be registered.
     *
     * @throws ProveAuthException when there is an error getting the device ID
     */
    public String getDeviceId() throws ProveAuthException {
        // Returns an empty string without creating a DeviceAuthenticator when no namespace is
        // stored; otherwise the authenticator's ID, which is also empty before registration.
        String applicationNamespace = preferences.getApplicationNamespace();
        if (TextUtils.isEmpty(applicationNamespace)) {
            logger.info("No device ID available; application namespace was not found, the device might not be registered.");
            return "";
        }
        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);
            return deviceAuth.getDeviceId();
        } catch (DeviceAuthException e) {
            throw new ProveAuthException("Failed to retrieve device ID token", e, true);
        }
    }

    /**
     * Returns the status of local biometric support from OS
     *
     * @return See {@link BiometricStatus}
     */
    public BiometricStatus getLocalBioSupportStatus() {
        // A device without a screen lock reports passcode-not-set before BiometricManager is
        // consulted.
        if (!isDeviceSecure()) {
            return BiometricStatus.BIO_NOT_AVAILABLE_PASSCODE_NOT_SET;
        }

        BiometricManager biometricManager = BiometricManager.from(context);
        // Checks only the BIOMETRIC_STRONG class; any result not listed, such as a required
        // security update, maps to BIO_GENERIC_ERROR.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return BiometricStatus.BIO_NOT_AVAILABLE;
            case BiometricManager.BIOMETRIC_SUCCESS:
                return BiometricStatus.BIO_SUCCESS;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                return BiometricStatus.BIO_UNKNOWN_ERROR;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return BiometricStatus.BIO_NOT_ENROLLED;
            default:
                return BiometricStatus.BIO_GENERIC_ERROR;
        }
    }

    boolean getTestMode() {
        return testMode;
    }

    int getUserVerificationLevel() {
        return userVerificationLevel;
    }

    /**
     * Resets device authentication settings.
     *
     * @throws ProveAuthException on errors during reset
     */
    @Override
    public void resetDeviceSettings() throws ProveAuthException {
        // Also called by runAuthLoop after an unknown-device error. Local keys are reset before
        // preferences, so a failing key reset leaves the namespace stored and a later call can
        // retry.
        String applicationNamespace = preferences.getApplicationNamespace();
        if (TextUtils.isEmpty(applicationNamespace)) {
            logger.info("Nothing to reset; application namespace was not found, the device might not be registered.");
            return;
        }

        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);
            logger.debug("Resetting device settings");
            deviceAuth.resetDeviceSettings();
            preferences.reset();
            logger.debug("Device settings reset completed");
        } catch (DeviceAuthException e) {
            throw new ProveAuthException("Failed to reset device settings", e, true);
        }
    }

    /**
     * Registers a handler for the next authentication step, keyed by its value.
     *
     * @param valueHolder supplier for the next authentication step.
     */
    @Override
    public void setNextStepHandler(ValueHolder valueHolder) {
        // Keyed by the holder's value; a second holder with the same value replaces the first.
        authHandlers.put(valueHolder.getValue(), valueHolder);
    }

    /**
     * Unregister and delete Bio-Protected key.
     *
     * @throws ProveAuthException on errors during unregister and delete bio-protected key.
     */
    public void unregisterBioProtectedKey() throws ProveAuthException {
        // Needs both a stored endpoint and namespace, since it must build signed networking;
        // either missing ends the call with only a log line.
        String applicationNamespace = preferences.getApplicationNamespace();
        String endpoint = preferences.getEndpoint();
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(applicationNamespace)) {
            logger.info("Device is not registered, nothing to unregister");
            return;
        }

        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);
            String deviceId = deviceAuth.getDeviceId();
            String keyId = deviceAuth.getKeyId();
            ProveAuthClient networking = componentsFactory.getNetworking(context, endpoint);

            // reset step-up on the device and in the backend
            DeviceDataSigner dataSigner = componentsFactory.getDataSigner(deviceAuth, false);
            // Signing is set up while the silent key still exists, so the server request is signed
            // even though the local step-up key is reset first.
            networking.configureSigning(dataSigner, keyId, deviceId);
            deviceAuth.resetStepUpKey();
            logger.info("Successfully reset step up with DeviceAuth");

            // The server call runs in the background and failures are only logged, so this method
            // returns normally even when the server was not reached.
            backgroundDeviceCollector.execute(() -> {
                DeviceIdRequest deviceIdRequest = new DeviceIdRequest(deviceId);
                try {
                    networking.unregisterSteUp(deviceIdRequest);
                    logger.info("Successfully unregistered step up from the server");
                } catch (NetworkException e) {
                    logger.info("Failed to call backend to unregister step up key", e);
                }
            });
        } catch (DeviceAuthException e) {
            throw new ProveAuthException("Failed to unregister step up", e, true);
        }
    }

    /**
     * Unregister device from server and delete local device settings.
     *
     * @throws ProveAuthException on errors during unregister and delete devices.
     */
    public void unregisterDevice() throws ProveAuthException {
        // Same preconditions as unregisterBioProtectedKey. The server deletion runs first while
        // the keys needed for signing still exist, and the local reset follows.
        String applicationNamespace = preferences.getApplicationNamespace();
        String endpoint = preferences.getEndpoint();
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(applicationNamespace)) {
            logger.info("Device is not registered, nothing to unregister");
            return;
        }

        try {
            DeviceAuthenticator deviceAuth = componentsFactory.getDeviceAuth(context, applicationNamespace);
            String deviceId = deviceAuth.getDeviceId();
            String keyId = deviceAuth.getKeyId();
            ProveAuthClient networking = componentsFactory.getNetworking(context, endpoint);

            // delete device from the server
            DeviceDataSigner dataSigner = componentsFactory.getDataSigner(deviceAuth, false);
            networking.configureSigning(dataSigner, keyId, deviceId);
            DeviceIdResponse deviceIdResponse = new DeviceIdResponse();
            deviceIdResponse.setDeviceId(deviceAuth.getDeviceId());

            try {
                networking.deviceUnregister(deviceIdResponse);
                logger.info("Successfully deleted device from the server");
            } catch (NetworkException e) {
                // A failed server deletion is logged and local state is still reset.
                logger.error("Error deleting device from the server", e);
            }

            // reset device on the device
            logger.debug("Resetting device local settings");
            deviceAuth.resetDeviceSettings();
            preferences.reset();
            logger.debug("Device unregistering completed");
        } catch (DeviceAuthException e) {
            throw new ProveAuthException("Failed to unregister device", e, true);
        }

    }

    /**
     * Builder for {@link ProveAuth} instance.
     */
    public static class ProveAuthBuilder {
        /**
         * Each field is read once by the ProveAuth constructor.
         */
        private Context context;
        /**
         * Read by the default factory, which then creates ProtectedDeviceAuth instead of
         * DeviceAuthenticator.
         */
        private boolean mockDeviceAuth;
        private RequestMarker authStartStep;
        private StringExecutor authFinishStep;
        private FallbackStep otpStartStep;
        private ProveMarker otpFinishStep;
        private AuthResult instantLinkStartStep;
        @Nullable
        private AuthListener instantLinkRetryStep;
        /**
         * Stays null unless withTestMode is called; the constructor turns null into false.
         */
        private Boolean testMode;
        /**
         * Defaults to 0 when withUserVerificationLevel is never called.
         */
        private int userVerificationLevel;

        // optional
        private ComponentFactory componentsFactory;
        private AuthStep userVerificationStep;
        @Nullable
        private StepUpPrompt stepUpBioPrompt;

        /**
         * Private, so instances come only from ProveAuth.builder().
         */
        private ProveAuthBuilder() {
        }

        ComponentFactory getComponentsFactory() {
            return this.componentsFactory;
        }

        RequestMarker getAuthStartStep() {
            return this.authStartStep;
        }

        StringExecutor getAuthFinishStep() {
            return this.authFinishStep;
        }

        FallbackStep getOtpStartStep() {
            return this.otpStartStep;
        }

        ProveMarker getOtpFinishStep() {
            return this.otpFinishStep;
        }

        AuthResult getInstantLinkStartStep() {
            return this.instantLinkStartStep;
        }

        @Nullable
        AuthListener getInstantLinkRetryStep() {
            return this.instantLinkRetryStep;
        }

        AuthStep getUserVerificationStep() {
            return this.userVerificationStep;
        }

        Context getContext() {
            return this.context;
        }

        int getUserVerificationLevel() {
            return userVerificationLevel;
        }

        Boolean getTestMode() {
            return this.testMode;
        }

        @Nullable
        StepUpPrompt getStepUpBioPrompt() {
            return stepUpBioPrompt;
        }

        /**
         * Returns a new {@link ProveAuth} instance.
         *
         * @return see {@link ProveAuth}
         * @throws ProveAuthException on error building {@link ProveAuth}.
         */
        public ProveAuth build() throws ProveAuthException {
            // The default factory is created only when none was injected and captures
            // mockDeviceAuth at this moment, so a later withMockDeviceAuth has no effect on a
            // factory built earlier.
            if (componentsFactory == null) {
                componentsFactory = getDefaultComponentsFactory(mockDeviceAuth);
            }
            return new ProveAuth(this);
        }

        /**
         * Sets a {@link StringExecutor} to be called one the authentication is complete.
         *
         * @param step when authentication is complete.
         * @return builder.
         */
        public ProveAuthBuilder withAuthFinishStep(StringExecutor step) {
            authFinishStep = step;
            return this;
        }

        /**
         * Sets the {@link StringExecutor} finish step; the start step is ignored.
         *
         * @return builder
         * @deprecated
         */
        @Deprecated
        public ProveAuthBuilder withAuthSteps(RequestMarker start, StringExecutor finish) {
            // The start argument is ignored; only the finish step is kept.
            authFinishStep = finish;
            return this;
        }

        /**
         * Sets collector and inference factory methods that can be provided by user-defined implementation.
         *
         * @return builder.
         */
        ProveAuthBuilder withComponentsFactory(ComponentFactory componentsFactory) {
            // Package-private, so only code in this package can inject a factory.
            this.componentsFactory = componentsFactory;
            return this;
        }

        /**
         * Sets the {@link Context} used by the authentication components.
         *
         * @return builder.
         */
        public ProveAuthBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Accepts {@link AuthResult} to launch InstantLink and {@link AuthListener} as InstantLink fallback; the values
         * are currently not used.
         *
         * @return builder.
         */
        public ProveAuthBuilder withInstantLinkFallback(AuthResult instantLinkStartStep, @Nullable AuthListener instantLinkRetry) {
            return this;
        }

        /**
         * Sets this flag to true to enable client-side stepup key mocking
         *
         * @return builder
         */
        public ProveAuthBuilder withMockDeviceAuth(boolean mockDeviceAuth) {
            this.mockDeviceAuth = mockDeviceAuth;
            return this;
        }

        /**
         * Accepts fallback authentication start and finish steps; the values are currently not used.
         *
         * @param startStep  {@link FallbackStep} to start fallback authentication.
         * @param finishStep {@link ProveMarker} to finish fallback authentication.
         * @return builder
         */
        public ProveAuthBuilder withOtpFallback(FallbackStep startStep, ProveMarker finishStep) {
            return this;
        }

        /**
         * Provide client-side BIO prompt implementation to improve stepup, see {@link StepUpPrompt}
         *
         * @return builder
         */
        public ProveAuthBuilder withStepUpBioPrompt(@Nullable StepUpPrompt stepUpBioPrompt) {
            this.stepUpBioPrompt = stepUpBioPrompt;
            return this;
        }

        /**
         * Stored as a Boolean; calling this makes the value non-null.
         */
        public ProveAuthBuilder withTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        /**
         * Accepts a user verification step; the value is currently not used.
         *
         * @return builder.
         */
        public ProveAuthBuilder withUserVerification(AuthStep userVerificationStep) {
            return this;
        }


        /**
         * Stored as given, with no range check; ProveAuth exposes it through
         * getUserVerificationLevel.
         */
        public ProveAuthBuilder withUserVerificationLevel(int level) {
            userVerificationLevel = level;

            return this;
        }


        /**
         * Every method builds a new object on each call.
         */
        private ComponentFactory getDefaultComponentsFactory(final boolean mockDeviceAuth) {
            return new ComponentFactory() {
                @Override
                public AuthState getAuthState(AuthTokenClaims authTokenClaims) {
                    return new AuthState(authTokenClaims);
                }

                @Override
                public AuthTokenHandler getAuthTokenHandler(String authToken) throws JwtDecodingException {
                    return new AuthTokenHandler(authToken);
                }

                @Override
                public Executor getBackgroundExecutor() {
                    // A new single-thread executor per call; the ProveAuth constructor asks once,
                    // so each instance owns one worker thread.
                    return Executors.newSingleThreadExecutor();
                }

                @Nullable
                @Override
                public Collector getCollector(CollectorType type) {
                    CollectorManager.getInstance().getCollector(type);
                    return null;
                }

                @Override
                public DeviceDataSigner getDataSigner(DeviceAuthenticator deviceAuth, boolean requireSilentAuth) {
                    return new DeviceDataSigner(deviceAuth, requireSilentAuth);

                }

                @Override
                public DeviceAuthenticator getDeviceAuth(Context context, String applicationNamespace) throws DeviceAuthException {
                    // The flag is captured from build() time.
                    if (mockDeviceAuth) {
                        return new ProtectedDeviceAuth(context, applicationNamespace);
                    } else {
                        return new DeviceAuthenticator(context, applicationNamespace);
                    }
                }

                @Nullable
                @Override
                public Inference getInference(InferenceType type) {
                    InferenceManager.getInstance().getInference(type);
                    return null;
                }

                @Override
                public InstantLinkManager getInstantLinkManager(String authId,
                                                                String authToken,
                                                                ProveAuthClient networking,
                                                                Executor backgroundExecutor,
                                                                Executor mainExecutor,
                                                                boolean isRequestHeaderSigningEnabled,
                                                                AuthResult instantLinkRetryStep,
                                                                AuthListener instantLinkFormAuth,
                                                                ProveSecurePreferences securePreferences) {
                    return new InstantLinkManager(authId,
                            authToken,
                            networking,
                            mainExecutor,
                            backgroundExecutor,
                            isRequestHeaderSigningEnabled,
                            instantLinkRetryStep,
                            instantLinkFormAuth,
                            securePreferences
                    );
                }

                @Override
                public Executor getMainExecutor(Context context) {
                    // Each command is posted through a new Handler on the main looper, so it runs
                    // later even when submitted from the main thread.
                    return command -> new Handler(context.getMainLooper()).post(command);
                }

                @Override
                public MobileAuthManager getMobileAuthManager(String deviceToken, ProveAuthClient networking, Context context, boolean testMode) {
                    return new MobileAuthManager(deviceToken, networking, context, testMode);
                }

                @Override
                public ProveAuthClient getNetworking(Context context, String authEndpoint) {
                    return new ProveAuthClient(context, authEndpoint);
                }

                @Override
                public OtpManager getOtpManager(String authToken, ProveAuthClient networking, Executor mainExecutor, Executor backgroundExecutor, boolean testMode, FallbackStep otpStartStep, ProveMarker otpFinishStep) {
                    return new OtpManager(authToken, networking, mainExecutor, backgroundExecutor, testMode, otpStartStep, otpFinishStep);
                }

                @Override
                public ProveSecurePreferences getProveAuthSecurePreferences(Context context) throws ProveAuthException {
                    // Security and I/O failures while opening secure storage become
                    // ProveAuthException, so the ProveAuth constructor fails.
                    try {
                        return new ProveSecurePreferences(context);
                    } catch (GeneralSecurityException | IOException e) {
                        throw new ProveAuthException("Secure Preferences is not available.", e, false);
                    }
                }

                @Override
                public UserVerification getUserVerificationManager(String authToken, String authEndpoint, ProveAuthClient networking, Executor mainExecutor, Executor backgroundExecutor, AuthStep userVerificationStep) {
                    return new UserVerification(authToken, authEndpoint, networking, mainExecutor, backgroundExecutor, userVerificationStep);
                }
            };
        }
    }
}
