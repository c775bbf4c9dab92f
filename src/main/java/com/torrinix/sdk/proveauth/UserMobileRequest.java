/*
 * Request body for the user-mobile call with Gson-exposed flow type, mobile number and source IP;
 * flowType starts as primary and has no setter, so it stays primary for every instance built
 * through the constructor.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class UserMobileRequest {
    static final String PRIMARY_FLOW = "primary";

    @Expose
    private String flowType = PRIMARY_FLOW;
    @Expose
    private String mobileNumber;
    @Expose
    private String sourceIp;

    UserMobileRequest() {
    }

    String getMobileNumber() { return this.mobileNumber; }

    String getSourceIp() { return this.sourceIp; }

    void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }

    void setSourceIp(String sourceIp) { this.sourceIp = sourceIp; }
}
