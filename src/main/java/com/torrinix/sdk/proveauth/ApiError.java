package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

/**
 * Error part of a backend response, also the body of a local error report. code is 0 when absent.
 */
public class ApiError {
    @Expose
    private int code;
    @Expose
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
