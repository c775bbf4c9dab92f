/*
 * Gson-mapped response envelope with a success flag and an optional ApiError; success is false
 * when the JSON omits it.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class BaseResponse {

    @Expose
    private ApiError error;
    @Expose
    private boolean success;

    ApiError getError() {
        return this.error;
    }

    boolean getSuccess() {
        return this.success;
    }

    void setError(ApiError error) {
        this.error = error;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }
}
