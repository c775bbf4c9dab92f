package com.torrinix.sdk.base.authtoken;

import com.google.gson.annotations.SerializedName;
import com.torrinix.sdk.base.Utils;

/**
 * Claims of an auth token: its expiry and the auth claim that drives the flow.
 */
public class AuthTokenClaims {
  private final AuthClaim authClaim;
  private final Double expiresAt;

  AuthTokenClaims(AuthClaim authClaim, Double expiresAt) {
    this.authClaim = authClaim;
    this.expiresAt = expiresAt;
  }

  public AuthClaim getAuthClaim() {
    return authClaim;
  }

  /** A token without an "exp" claim never expires. */
  public boolean isTokenExpired() {
    return expiresAt != null && expiresAt.longValue() <= Utils.currentTimeInSeconds();
  }

  /**
   * The auth claim: auth id, backend endpoint, app namespace, the challenge to sign, the first
   * step and the subjects to authenticate.
   */
  public static class AuthClaim {
    @SerializedName("id")
    private String id;
    @SerializedName("endp")
    private String endpoint;
    @SerializedName("ns")
    private String applicationNamespace;
    @SerializedName("chal")
    private String challenge;
    @SerializedName("next")
    private String next;
    @SerializedName("subs")
    private AuthSubjectsClaim authSubjectsClaim;

    public String getId() {
      return id;
    }

    public String getEndpoint() {
      return endpoint;
    }

    public String getApplicationNamespace() {
      return applicationNamespace;
    }

    public String getChallenge() {
      return challenge;
    }

    public String getNext() {
      return next;
    }

    public AuthSubjectsClaim getAuthSubjectsClaim() {
      return authSubjectsClaim;
    }
  }

  /** The device and mobile subjects; either may be absent. */
  public static class AuthSubjectsClaim {
    @SerializedName("dev")
    private DeviceAuthSubjectClaim deviceAuthSubjectClaim;
    @SerializedName("mob")
    private MobileAuthSubjectClaim mobileAuthSubjectClaim;

    public DeviceAuthSubjectClaim getDeviceAuthSubjectClaim() {
      return deviceAuthSubjectClaim;
    }

    public MobileAuthSubjectClaim getMobileAuthSubjectClaim() {
      return mobileAuthSubjectClaim;
    }
  }
}
