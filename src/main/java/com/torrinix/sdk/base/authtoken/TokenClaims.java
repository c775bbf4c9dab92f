package com.torrinix.sdk.base.authtoken;

import com.google.gson.annotations.SerializedName;

/** Claims of a data collection token: the endpoint its data is uploaded to. */
public class TokenClaims {
  @SerializedName("endp")
  private String endp;

  public String getEndp() {
    return endp;
  }
}
