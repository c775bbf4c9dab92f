/*
 * Holds the payload of an authentication response: a numeric code, a message, a device identifier
 * and two TokenResponse collections, each marked with @Expose for Gson mapping.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

public class AuthData {
    @Expose
    private Integer code;
    @Expose
    private TokenResponse dataCollection;
    @Expose
    private String deviceId;
    @Expose
    private String message;
    @Expose
    private TokenResponse userTrustCollection;

    /**
     * The code is a boxed Integer, so this returns null when it was never set or was absent from
     * the parsed JSON; setCode boxes its int argument.
     */
    public Integer getCode() {
        return this.code;
    }
    public TokenResponse getDataCollection() {
        return this.dataCollection;
    }
    String getDeviceId() {return this.deviceId;}
    public String getMessage() {
        return this.message;
    }
    public TokenResponse getUserTrustCollection() {
        return this.userTrustCollection;
    }

    public void setCode(int code) {
        this.code = code;
    }
    public void setDataCollection(TokenResponse dataCollection) {
        this.dataCollection = dataCollection;
    }
    void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setMessage(String message) { this.message = message; }
    public void setUserTrustCollection(TokenResponse userTrustCollection) {
        this.userTrustCollection = userTrustCollection;
    }
}
