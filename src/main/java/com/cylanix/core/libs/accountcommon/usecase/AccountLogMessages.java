/*
 * Supplies fixed log entries for account operations: session requests, permit refreshes, profile
 * and avatar calls, timers, bridge hand-offs and errors. Each entry sits in its own static kotlin
 * Lazy whose initializer is a private create method, so a LogMessage is built only when its getter
 * is first called, and the same object is returned after that. Callers go through the INSTANCE
 * singleton because the getters are instance methods, though they read only static state. Levels
 * follow a pattern: failed requests are WARN, successes and timer firings are INFO, bridge and
 * trigger notices are DEBUG, and the caught exception is ERROR, with the exceptions noted at their
 * fields.
 */
package com.cylanix.core.libs.accountcommon.usecase;

import com.cylanix.libs.loggerum.contract.LogLevel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AccountLogMessages {

  /**
   * Private, so INSTANCE is the only object; nothing else in the class calls this constructor.
   */
  private AccountLogMessages() {
  }

  /**
   * Static fields initialise in textual order, so this runs while the Lazy fields below are still
   * null. That is harmless because the constructor reads nothing, and the instance carries no
   * state of its own.
   */
  public static final AccountLogMessages INSTANCE = new AccountLogMessages();

  /**
   * LazyKt.lazy with only an initializer uses the synchronized mode. The first getValue runs
   * createSessionRequestInFlightLog under a lock and stores the result, and concurrent or later
   * calls get that same LogMessage; every field below follows this pattern.
   */
  private static final Lazy<LogMessage> sessionRequestInFlight = LazyKt.lazy(
      AccountLogMessages::createSessionRequestInFlightLog
  );
  /**
   * Each field is static final and never reassigned, so the object a getter returns is shared by
   * every caller and thread.
   */
  private static final Lazy<LogMessage> sessionRequestSucceeded = LazyKt.lazy(
      AccountLogMessages::createSessionRequestSucceededLog
  );
  /**
   * MFA required, and the new-device challenge in the next field, have their own INFO entries,
   * apart from the WARN entry in sessionRequestFailed, so these challenge responses can be logged
   * below warning level.
   */
  private static final Lazy<LogMessage> sessionMfaRequired = LazyKt.lazy(
      AccountLogMessages::createSessionMfaRequiredLog
  );
  private static final Lazy<LogMessage> sessionNewDeviceChallenge = LazyKt.lazy(
      AccountLogMessages::createSessionNewDeviceChallengeLog
  );
  private static final Lazy<LogMessage> sessionRequestFailed = LazyKt.lazy(
      AccountLogMessages::createSessionRequestFailedLog
  );
  /**
   * Outcome pair for the refresh permit request; the triggers that start one are separate DEBUG
   * entries further down.
   */
  private static final Lazy<LogMessage> refreshPermitSucceeded = LazyKt.lazy(
      AccountLogMessages::createRefreshPermitSucceededLog
  );
  private static final Lazy<LogMessage> refreshPermitFailed = LazyKt.lazy(
      AccountLogMessages::createRefreshPermitFailedLog
  );
  /**
   * Marks that delete session was called, at INFO, apart from its outcome entries
   * deleteSessionSucceeded and deleteSessionFailed that follow.
   */
  private static final Lazy<LogMessage> deleteSessionCalled = LazyKt.lazy(
      AccountLogMessages::createDeleteSessionCalledLog
  );
  private static final Lazy<LogMessage> deleteSessionSucceeded = LazyKt.lazy(
      AccountLogMessages::createDeleteSessionSucceededLog
  );
  private static final Lazy<LogMessage> deleteSessionFailed = LazyKt.lazy(
      AccountLogMessages::createDeleteSessionFailedLog
  );
  private static final Lazy<LogMessage> userRequestSucceeded = LazyKt.lazy(
      AccountLogMessages::createUserRequestSucceededLog
  );
  private static final Lazy<LogMessage> userRequestFailed = LazyKt.lazy(
      AccountLogMessages::createUserRequestFailedLog
  );
  /**
   * Get, update and delete of the social profile each have a succeeded entry at INFO and a failed
   * entry at WARN; the same pairing repeats for display details, avatars, profile name validation
   * and account policy.
   */
  private static final Lazy<LogMessage> getSocialProfileSucceeded = LazyKt.lazy(
      AccountLogMessages::createGetSocialProfileSucceededLog
  );
  private static final Lazy<LogMessage> getSocialProfileFailed = LazyKt.lazy(
      AccountLogMessages::createGetSocialProfileFailedLog
  );
  private static final Lazy<LogMessage> updateSocialProfileSucceeded = LazyKt.lazy(
      AccountLogMessages::createUpdateSocialProfileSucceededLog
  );
  private static final Lazy<LogMessage> updateSocialProfileFailed = LazyKt.lazy(
      AccountLogMessages::createUpdateSocialProfileFailedLog
  );
  private static final Lazy<LogMessage> deleteSocialProfileSucceeded = LazyKt.lazy(
      AccountLogMessages::createDeleteSocialProfileSucceededLog
  );
  private static final Lazy<LogMessage> deleteSocialProfileFailed = LazyKt.lazy(
      AccountLogMessages::createDeleteSocialProfileFailedLog
  );
  private static final Lazy<LogMessage> getDisplayDetailsSucceeded = LazyKt.lazy(
      AccountLogMessages::createGetDisplayDetailsSucceededLog
  );
  private static final Lazy<LogMessage> getDisplayDetailsFailed = LazyKt.lazy(
      AccountLogMessages::createGetDisplayDetailsFailedLog
  );
  private static final Lazy<LogMessage> getAvatarsSucceeded = LazyKt.lazy(
      AccountLogMessages::createGetAvatarsSucceededLog
  );
  private static final Lazy<LogMessage> getAvatarsFailed = LazyKt.lazy(
      AccountLogMessages::createGetAvatarsFailedLog
  );
  private static final Lazy<LogMessage> validateProfileNameSucceeded = LazyKt.lazy(
      AccountLogMessages::createValidateProfileNameSucceededLog
  );
  private static final Lazy<LogMessage> validateProfileNameFailed = LazyKt.lazy(
      AccountLogMessages::createValidateProfileNameFailedLog
  );
  private static final Lazy<LogMessage> getAccountPolicySucceeded = LazyKt.lazy(
      AccountLogMessages::createGetAccountPolicySucceededLog
  );
  private static final Lazy<LogMessage> getAccountPolicyFailed = LazyKt.lazy(
      AccountLogMessages::createGetAccountPolicyFailedLog
  );
  /**
   * The success and failure names here differ: the success is worded for a prior session request
   * and the failure for a prior network request, and each getter keeps its field's wording.
   */
  private static final Lazy<LogMessage> priorSessionSucceeded = LazyKt.lazy(
      AccountLogMessages::createPriorSessionSucceededLog
  );
  private static final Lazy<LogMessage> priorNetworkRequestFailed = LazyKt.lazy(
      AccountLogMessages::createPriorNetworkRequestFailedLog
  );
  /**
   * Refresh permit triggers are at DEBUG: this one is for a geolocation token update, and
   * refreshPermitFromBridge is for a bridge request. Their outcomes use refreshPermitSucceeded and
   * refreshPermitFailed.
   */
  private static final Lazy<LogMessage> refreshPermitFromGeolocation = LazyKt.lazy(
      AccountLogMessages::createRefreshPermitFromGeolocationLog
  );

  /**
   * Timer events: scheduling is DEBUG, while refreshTimerFired and expiryTimerFired are INFO.
   */
  private static final Lazy<LogMessage> refreshTimerScheduled = LazyKt.lazy(
      AccountLogMessages::createRefreshTimerScheduledLog
  );

  private static final Lazy<LogMessage> refreshTimerFired = LazyKt.lazy(
      AccountLogMessages::createRefreshTimerFiredLog
  );

  private static final Lazy<LogMessage> expiryTimerFired = LazyKt.lazy(
      AccountLogMessages::createExpiryTimerFiredLog
  );

  private static final Lazy<LogMessage> refreshPermitFromBridge = LazyKt.lazy(
      AccountLogMessages::createRefreshPermitFromBridgeLog
  );

  /**
   * The field name ends in Debug, matching its DEBUG level, but its getter is
   * getNewSessionBridgeLog.
   */
  private static final Lazy<LogMessage> newSessionBridgeDebug = LazyKt.lazy(
      AccountLogMessages::createNewSessionBridgeLog
  );

  private static final Lazy<LogMessage> incodeIdscanBridge = LazyKt.lazy(
      AccountLogMessages::createIncodeIdscanBridgeLog
  );

  /** Logged when a brand typography token names no font resource (BrandTokenResolver). */
  private static final Lazy<LogMessage> keyTimer = LazyKt.lazy(
      AccountLogMessages::createKeyTimerLog
  );

  /**
   * This bridge hand-off notice and the ones after it are all DEBUG, one per payload kind passed
   * over the bridge.
   */
  private static final Lazy<LogMessage> tmxProfileBridge = LazyKt.lazy(
      AccountLogMessages::createTmxProfileBridgeLog
  );

  private static final Lazy<LogMessage> proveAuthBridge = LazyKt.lazy(
      AccountLogMessages::createProveAuthBridgeLog
  );

  private static final Lazy<LogMessage> accountBiometricsBridge = LazyKt.lazy(
      AccountLogMessages::createAccountBiometricsBridgeLog
  );

  private static final Lazy<LogMessage> accountAppSettingsBridge = LazyKt.lazy(
      AccountLogMessages::createAccountAppSettingsBridgeLog
  );

  /**
   * Reports a font load failure at WARN; the text says the UI falls back to the system font.
   */
  private static final Lazy<LogMessage> incodeFontFailed = LazyKt.lazy(
      AccountLogMessages::createIncodeFontFailedLog
  );

  /**
   * Kept at INFO rather than WARN, which sets host connectivity problems such as no connection or
   * a timeout apart from the WARN request failures.
   */
  private static final Lazy<LogMessage> connectivityFailure = LazyKt.lazy(
      AccountLogMessages::createConnectivityFailureLog
  );

  /**
   * The only entry at ERROR.
   */
  private static final Lazy<LogMessage> caughtException = LazyKt.lazy(
      AccountLogMessages::createCaughtExceptionLog
  );

  /**
   * Each getter calls getValue on one Lazy, so the first call builds its message and every later
   * call returns the same object. Getters are not in field order, and a few getter names differ
   * from their field names.
   */
  public final LogMessage getAccountAppSettingsLog() {
    return accountAppSettingsBridge.getValue();
  }

  public final LogMessage getAccountBiometricsLog() {
    return accountBiometricsBridge.getValue();
  }

  /**
   * Returns the ERROR-level entry; its text is fixed and holds no exception detail.
   */
  public final LogMessage getCaughtExceptionLog() {
    return caughtException.getValue();
  }

  public final LogMessage getDeleteSessionCalledLog() {
    return deleteSessionCalled.getValue();
  }

  public final LogMessage getDeleteSessionFailedLog() {
    return deleteSessionFailed.getValue();
  }

  public final LogMessage getDeleteSessionSucceededLog() {
    return deleteSessionSucceeded.getValue();
  }

  public final LogMessage getDeleteSocialProfileFailedLog() {
    return deleteSocialProfileFailed.getValue();
  }

  public final LogMessage getDeleteSocialProfileSucceededLog() {
    return deleteSocialProfileSucceeded.getValue();
  }

  /**
   * Expiry timer firing, at INFO, the same level as getRefreshTimerFiredLog.
   */
  public final LogMessage getExpiryTimerFiredLog() {
    return expiryTimerFired.getValue();
  }

  public final LogMessage getGetAccountPolicyFailedLog() {
    return getAccountPolicyFailed.getValue();
  }

  public final LogMessage getGetAccountPolicySucceededLog() {
    return getAccountPolicySucceeded.getValue();
  }

  public final LogMessage getGetAvatarsFailedLog() {
    return getAvatarsFailed.getValue();
  }

  public final LogMessage getGetAvatarsSucceededLog() {
    return getAvatarsSucceeded.getValue();
  }

  public final LogMessage getGetDisplayDetailsFailedLog() {
    return getDisplayDetailsFailed.getValue();
  }

  public final LogMessage getGetDisplayDetailsSucceededLog() {
    return getDisplayDetailsSucceeded.getValue();
  }

  public final LogMessage getGetSocialProfileFailedLog() {
    return getSocialProfileFailed.getValue();
  }

  public final LogMessage getGetSocialProfileSucceededLog() {
    return getSocialProfileSucceeded.getValue();
  }

  /**
   * Returns the WARN entry for a font that failed to load.
   */
  public final LogMessage getIncodeFontFailedLog() {
    return incodeFontFailed.getValue();
  }

  public final LogMessage getIncodeIdscanBridgeLog() {
    return incodeIdscanBridge.getValue();
  }

  /**
   * Despite its name, this returns the WARN entry about a brand typography token with no font
   * resource name, built by createKeyTimerLog.
   */
  public final LogMessage getKeyTimerLog() {
    return keyTimer.getValue();
  }

  /**
   * Reads the newSessionBridgeDebug field; the getter name leaves out its Debug suffix.
   */
  public final LogMessage getNewSessionBridgeLog() {
    return newSessionBridgeDebug.getValue();
  }

  /**
   * Returns the INFO entry for a request that failed on host connectivity.
   */
  public final LogMessage getConnectivityFailureLog() {
    return connectivityFailure.getValue();
  }

  public final LogMessage getPriorNetworkRequestFailedLog() {
    return priorNetworkRequestFailed.getValue();
  }

  public final LogMessage getPriorSessionSucceededLog() {
    return priorSessionSucceeded.getValue();
  }

  /**
   * Reads proveAuthBridge, a DEBUG entry, though the getter name leaves out Bridge.
   */
  public final LogMessage getProveAuthLog() {
    return proveAuthBridge.getValue();
  }

  public final LogMessage getRefreshPermitFailedLog() {
    return refreshPermitFailed.getValue();
  }

  public final LogMessage getRefreshPermitSucceededLog() {
    return refreshPermitSucceeded.getValue();
  }

  /**
   * Reads refreshPermitFromBridge; the getter adds Request to the name.
   */
  public final LogMessage getRefreshPermitFromBridgeRequestLog() {
    return refreshPermitFromBridge.getValue();
  }

  public final LogMessage getRefreshPermitFromGeolocationLog() {
    return refreshPermitFromGeolocation.getValue();
  }

  public final LogMessage getRefreshTimerFiredLog() {
    return refreshTimerFired.getValue();
  }

  public final LogMessage getRefreshTimerScheduledLog() {
    return refreshTimerScheduled.getValue();
  }

  /**
   * Generic session failure at WARN; the MFA and new-device cases have their own INFO getters just
   * below.
   */
  public final LogMessage getSessionRequestFailedLog() {
    return sessionRequestFailed.getValue();
  }

  public final LogMessage getSessionRequestSucceededLog() {
    return sessionRequestSucceeded.getValue();
  }

  public final LogMessage getSessionNewDeviceChallengeLog() {
    return sessionNewDeviceChallenge.getValue();
  }

  public final LogMessage getSessionMfaRequiredLog() {
    return sessionMfaRequired.getValue();
  }

  /**
   * DEBUG entry for a session request that is still in flight.
   */
  public final LogMessage getSessionRequestInFlightLog() {
    return sessionRequestInFlight.getValue();
  }

  public final LogMessage getTmxProfileBridgeLog() {
    return tmxProfileBridge.getValue();
  }

  public final LogMessage getUpdateSocialProfileFailedLog() {
    return updateSocialProfileFailed.getValue();
  }

  public final LogMessage getUpdateSocialProfileSucceededLog() {
    return updateSocialProfileSucceeded.getValue();
  }

  /**
   * User request outcome pair: WARN on failure here, INFO on success next.
   */
  public final LogMessage getUserRequestFailedLog() {
    return userRequestFailed.getValue();
  }

  public final LogMessage getUserRequestSucceededLog() {
    return userRequestSucceeded.getValue();
  }

  public final LogMessage getValidateProfileNameFailedLog() {
    return validateProfileNameFailed.getValue();
  }

  public final LogMessage getValidateProfileNameSucceededLog() {
    return validateProfileNameSucceeded.getValue();
  }

  /**
   * Each create method builds a new LogMessage from a level and fixed text. Each one is referenced
   * only by its Lazy field, so it runs at most once.
   */
  private static LogMessage createUpdateSocialProfileFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Update Social Profile Network Request failed"
    );
  }

  private static LogMessage createUpdateSocialProfileSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Update Social Profile Network Request succeeded"
    );
  }

  /**
   * User request failure at WARN; success is at INFO in the next creator.
   */
  private static LogMessage createUserRequestFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "User Request failed"
    );
  }

  private static LogMessage createUserRequestSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "User Request succeeded"
    );
  }

  private static LogMessage createValidateProfileNameFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Validate Profile Name Network Request failed"
    );
  }

  private static LogMessage createValidateProfileNameSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Validate Profile Name Network Request succeeded"
    );
  }

  /**
   * Bridge notices here and below share DEBUG and a common wording that names the payload passed
   * over the bridge.
   */
  private static LogMessage createAccountAppSettingsBridgeLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "account/app-settings has been passed via CoreWebView bridge"
    );
  }

  private static LogMessage createAccountBiometricsBridgeLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "account-biometrics has been passed via CoreWebView bridge"
    );
  }

  /**
   * The text is fixed; the message itself carries no detail of which exception was caught.
   */
  private static LogMessage createCaughtExceptionLog() {
    return new LogMessage(
        LogLevel.ERROR,
        "Caught Exception found."
    );
  }

  /**
   * Records only that delete was called; success and failure have the two separate creators that
   * follow.
   */
  private static LogMessage createDeleteSessionCalledLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Delete Session has been called"
    );
  }

  private static LogMessage createDeleteSessionFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Deleting Session Request failed"
    );
  }

  private static LogMessage createDeleteSessionSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Deleting Session Request succeeded"
    );
  }

  private static LogMessage createDeleteSocialProfileFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Delete Social Profile Network Request failed"
    );
  }

  private static LogMessage createDeleteSocialProfileSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Delete Social Profile Network Request succeeded"
    );
  }

  /**
   * Expiry firing is INFO, the same level as the refresh timer firing.
   */
  private static LogMessage createExpiryTimerFiredLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Expiry timer fired"
    );
  }

  private static LogMessage createGetAccountPolicyFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Get Account Policy Network Request failed"
    );
  }

  private static LogMessage createGetAccountPolicySucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Get Account Policy Network Request succeeded"
    );
  }

  private static LogMessage createGetAvatarsFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Get Avatars Network Request failed"
    );
  }

  private static LogMessage createGetAvatarsSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Get Avatars Network Request succeeded"
    );
  }

  private static LogMessage createGetDisplayDetailsFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Get Display Details Network Request failed"
    );
  }

  private static LogMessage createGetDisplayDetailsSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Get Display Details Network Request succeeded"
    );
  }

  private static LogMessage createGetSocialProfileFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Get Social Profile Network Request failed"
    );
  }

  private static LogMessage createGetSocialProfileSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Get Social Profile Network Request succeeded"
    );
  }

  /**
   * WARN level; the text states the fallback to the system font and its possible visual effect.
   */
  private static LogMessage createIncodeFontFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Incode font failed to load, falling back to system font. This may impact the appearance of Incode's UI components."
    );
  }

  private static LogMessage createIncodeIdscanBridgeLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "incode-idscan has been passed via CoreWebView bridge"
    );
  }

  private static LogMessage createNewSessionBridgeLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "New session has been passed via CoreWebView bridge"
    );
  }

  /**
   * INFO even though a request failed; the text gives no internet connection and a timeout as
   * examples.
   */
  private static LogMessage createConnectivityFailureLog() {
    return new LogMessage(
        LogLevel.INFO,
        "A network request failed due to a host connectivity issue, such as no internet connection or a timeout."
    );
  }

  /**
   * Failure side of the prior request pair, at WARN.
   */
  private static LogMessage createPriorNetworkRequestFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Prior Network Request failed"
    );
  }

  private static LogMessage createPriorSessionSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Prior Session Network Request succeeded"
    );
  }

  private static LogMessage createProveAuthBridgeLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "prove auth has been passed via CoreWebView bridge"
    );
  }

  private static LogMessage createRefreshPermitFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Refresh Permit Network Request failed"
    );
  }

  private static LogMessage createRefreshPermitSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Refresh Permit Network Request succeeded"
    );
  }

  /**
   * Refresh trigger via the bridge, at DEBUG, like the geolocation trigger below.
   */
  private static LogMessage createRefreshPermitFromBridgeLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "Refresh Permit request via CoreWebViewBridge"
    );
  }

  private static LogMessage createRefreshPermitFromGeolocationLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "Refresh Permit request via Geolocation Token update"
    );
  }

  private static LogMessage createRefreshTimerFiredLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Refresh timer fired"
    );
  }

  /**
   * Scheduling is DEBUG, while the firing in the creator above is INFO.
   */
  private static LogMessage createRefreshTimerScheduledLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "Refresh timer is scheduled to fire"
    );
  }

  /**
   * MFA required is logged at INFO, below the WARN of the generic failure two creators down.
   */
  private static LogMessage createSessionMfaRequiredLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Session Network Request failed with MFA required response"
    );
  }

  private static LogMessage createSessionNewDeviceChallengeLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Session Network Request failed with New Device Challenge required response"
    );
  }

  private static LogMessage createSessionRequestFailedLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Session Network Request failed"
    );
  }

  private static LogMessage createSessionRequestSucceededLog() {
    return new LogMessage(
        LogLevel.INFO,
        "Session Network Request succeeded"
    );
  }

  /**
   * DEBUG: marks a request still in flight, with no outcome yet.
   */
  private static LogMessage createSessionRequestInFlightLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "Session Request in-flight"
    );
  }

  private static LogMessage createTmxProfileBridgeLog() {
    return new LogMessage(
        LogLevel.DEBUG,
        "tmx-profile has been passed via CoreWebView bridge"
    );
  }

  /**
   * Builds the WARN entry read through keyTimer and getKeyTimerLog; the text concerns typography,
   * not a timer.
   */
  private static LogMessage createKeyTimerLog() {
    return new LogMessage(
        LogLevel.WARN,
        "Brand typography token has no font resource name"
    );
  }
}
