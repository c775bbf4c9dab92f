package com.torrinix.sdk.base.authtoken;

import com.google.gson.annotations.SerializedName;

/** The device subject of an auth claim and the authenticators allowed for it. */
public class DeviceAuthSubjectClaim {
  @SerializedName("authrs")
  private Authenticators authenticators;

  public Authenticators getAuthenticators() {
    return authenticators;
  }

  public static class Authenticators {
    @SerializedName("passive")
    private PassiveAuthenticator passiveAuthenticator;

    public PassiveAuthenticator getPassiveAuthenticator() {
      return passiveAuthenticator;
    }
  }
}
