/*
 * Phone number wrapper whose Gson-exposed field is named mobileNumber, so JSON uses that key even
 * though the accessors say phone number.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

public class PhoneNumberRequest {

    @Expose
    private String mobileNumber;

    public PhoneNumberRequest(String phoneNumber) {
        this.mobileNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mobileNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mobileNumber = phoneNumber;
    }
}
