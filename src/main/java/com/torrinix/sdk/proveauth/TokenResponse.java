/*
 * Gson-mapped response holding one token string; the class is public, but its accessors are
 * package-private.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

public class TokenResponse {

    @Expose
    private String token;

    String getToken() {
        return this.token;
    }

    void setToken(String token) {
        this.token = token;
    }
}
