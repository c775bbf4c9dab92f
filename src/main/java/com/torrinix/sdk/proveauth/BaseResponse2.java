/*
 * Response base carrying an error and a next-step string, both marked with Gson's @Expose;
 * InstantLinkManager builds one with next set to "done" to signal a finished fallback.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

public class BaseResponse2 {
    @Expose
    private ApiError error;
    @Expose
    private String next;

    public ApiError getError() {
        return error;
    }

    public String getNext() {
        return next;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
