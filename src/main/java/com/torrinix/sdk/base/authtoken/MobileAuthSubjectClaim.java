/*
 * Gson maps the mobile subject's "authrs" object onto these nested fields: "otp" and "il" each
 * become one authenticator claim, and a key absent from the token leaves its field null, so
 * callers check each getter before reading it.
 */
package com.torrinix.sdk.base.authtoken;

import com.google.gson.annotations.SerializedName;

/** The mobile subject of an auth claim and the authenticators allowed for it. */
public class MobileAuthSubjectClaim {
  @SerializedName("authrs")
  private Authenticators authenticators;

  public Authenticators getAuthenticators() {
    return authenticators;
  }

  public static class Authenticators {
    @SerializedName("otp")
    private OtpAuthenticator otpAuthenticator;
    @SerializedName("il")
    private InstantLinkAuthenticator instantLinkAuthenticator;

    public OtpAuthenticator getOtpAuthenticator() {
      return otpAuthenticator;
    }

    public InstantLinkAuthenticator getInstantLinkAuthenticator() {
      return instantLinkAuthenticator;
    }
  }
}
