/*
 * Validation response that adds a Gson-exposed AuthData payload to AuthenticationResponse.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class ValidateResponse extends AuthenticationResponse {
    @Expose
    private AuthData data;

    AuthData getData(){
        return this.data;
    }

    void setData(AuthData data) { this.data = data; }
}
