/*
 * Maps each account bridge method to the exact string used on the wire. It marks which methods are
 * interactive and turns incoming strings back into entries.
 */
package com.cylanix.core.libs.account.plugins

/**
 * rawValue must stay unique and match callers' strings exactly, because fromRawValue compares
 * case-sensitively and AccountPlugin advertises these strings as its capability methods.
 */
enum class AccountMethod(val rawValue: String) {
  GetUserAsync("getUserAsync"),
  VerifyUserAsync("verifyUserAsync"),
  KeepAlive("keepAlive"),
  GetSessionAsync("getSessionAsync"),
  AcceptTermsAsync("acceptTermsAsync"),
  SetupMFAAsync("setupMFAAsync"),
  GetAuthenticationStatus("getAuthenticationStatus"),
  ClearSession("clearSession"),
  PresentAccountSettingsAsync("presentAccountSettingsAsync"),
  PresentAccountSupport("presentAccountSupport"),
  GetDeltaT("getDeltaT"),
  GetPriorSession("getPriorSession"),
  GetUserWithContactDetailStatusAsync("getUserWithContactDetailStatusAsync"),
  GetSocialProfileAsync("getSocialProfileAsync"),
  UpdateSocialProfileAsync("updateSocialProfileAsync"),
  DeleteSocialProfileAsync("deleteSocialProfileAsync"),
  GetDisplayDetailsAsync("getDisplayDetailsAsync"),
  GetAvatarsAsync("getAvatarsAsync"),
  ValidateProfileNameAsync("validateProfileNameAsync"),
  PresentReferAFriendAsync("presentReferAFriendAsync"),
  GetAccountPolicyAsync("getAccountPolicyAsync");

  /**
   * Eight entries return true. All others, such as KeepAlive or GetDeltaT, fall to else, so a
   * newly added entry is non-interactive unless listed here.
   */
  val isInteractive: Boolean
    get() = when (this) {
      GetSessionAsync,
      ClearSession,
      VerifyUserAsync,
      AcceptTermsAsync,
      SetupMFAAsync,
      PresentAccountSettingsAsync,
      PresentAccountSupport,
      PresentReferAFriendAsync,
      -> true
      else -> false
    }

  companion object {
    /**
     * A linear scan that returns null for unknown or differently cased input; "GetUserAsync" finds
     * nothing because the raw value is "getUserAsync".
     */
    fun fromRawValue(rawValue: String): AccountMethod? =
      entries.firstOrNull { it.rawValue == rawValue }
  }
}
