/*
 * Request body holding the one-time code; the accessor names differ from the serialized field name
 * otp.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

public class OtpRequest {
    @Expose
    private String otp;

    public OtpRequest(String otp) {
        this.otp = otp;
    }

    public String getOtpValue() {
        return this.otp;
    }

    public void setOtpValue(String otpValue) {
        this.otp = otpValue;
    }
}
