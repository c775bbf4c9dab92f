/*
 * Authentication response adding an optional Gson-mapped AuthData carrying a code and message.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class OtpFinishResponse extends AuthenticationResponse {

    @Expose
    private AuthData data;

    AuthData getData() {
        return this.data;
    }

    void setData(AuthData data) {
        this.data = data;
    }
}
