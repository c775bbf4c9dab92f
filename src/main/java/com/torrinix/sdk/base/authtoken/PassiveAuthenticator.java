package com.torrinix.sdk.base.authtoken;

import com.google.gson.annotations.SerializedName;

/**
 * Device passive authenticator claim: the user verification level, whether a passcode may stand
 * in for biometrics, and whether device trust is calculated.
 */
public class PassiveAuthenticator {
  @SerializedName("uvlvl")
  private UvLevel uvlvl;
  @SerializedName("passfb")
  private boolean passfb;
  @SerializedName("cdt")
  private boolean cdt;

  /** An absent or unknown level reads as {@link UvLevel#DISCOURAGED}. */
  public UvLevel getUvlvl() {
    return uvlvl != null ? uvlvl : UvLevel.DISCOURAGED;
  }

  public boolean isPassfb() {
    return passfb;
  }

  public boolean getCdt() {
    return cdt;
  }
}
