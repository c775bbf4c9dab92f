/*
 * otpStart response adding an optional AuthData; non-null data means the phone number was
 * rejected.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class OtpStartResponse extends AuthenticationResponse {

    @Expose
    private AuthData data;

    AuthData getData() {
        return this.data;
    }

    void setData(AuthData data) {
        this.data = data;
    }
}
