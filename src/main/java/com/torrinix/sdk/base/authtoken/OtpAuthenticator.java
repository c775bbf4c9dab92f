package com.torrinix.sdk.base.authtoken;

import com.google.gson.annotations.SerializedName;

/** Mobile OTP authenticator claim. */
public class OtpAuthenticator {
  /** Whether the backend already holds the mobile number, so the app need not ask for it. */
  @SerializedName("mnp")
  private boolean mobileNumberProvided;

  public boolean isMobileNumberProvided() {
    return mobileNumberProvided;
  }
}
