/*
 * Request body carrying one Gson-exposed device identifier, set at construction and replaceable
 * afterwards.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class DeviceIdRequest {

    @Expose
    private String deviceId;

    DeviceIdRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    String getDeviceId() {return this.deviceId;}
    
    void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
