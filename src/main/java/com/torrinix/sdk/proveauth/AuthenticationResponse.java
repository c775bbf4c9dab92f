/*
 * Gson-mapped authorize response that adds per-subject completion results and a device-trust
 * refresh flag to BaseResponse2; DeviceResetResponse, OtpStartResponse and OtpFinishResponse
 * extend it.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class AuthenticationResponse extends BaseResponse2 {

    @Expose
    private AuthenticationResult authentication;
    @Expose
    private boolean refreshDeviceTrust;

    AuthenticationResult getAuthentication() {
        return this.authentication;
    }

    boolean getRefreshDeviceTrust() {
        return this.refreshDeviceTrust;
    }

    void setAuthentication(AuthenticationResult authentication) {
        this.authentication = authentication;
    }

    void setRefreshDeviceTrust(boolean refreshDeviceTrust) {
        this.refreshDeviceTrust = refreshDeviceTrust;
    }
}
