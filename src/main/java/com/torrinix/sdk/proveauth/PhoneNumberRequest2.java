/*
 * Request body for otpStart whose JSON field is mobileNumber; OtpFinishCallback sends it with an
 * empty number to resend a code.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

/**
 * Communication object
 *
 */
public class PhoneNumberRequest2 {

    @Expose
    private String mobileNumber;

    public PhoneNumberRequest2(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhoneNumber() {
        return this.mobileNumber;
    }

    public void setPhoneNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
