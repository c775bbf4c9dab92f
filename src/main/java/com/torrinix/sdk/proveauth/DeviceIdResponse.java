/*
 * Gson-mapped response carrying the server's device ID, null when absent.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class DeviceIdResponse {

    @Expose
    private String deviceId;

    String getDeviceId() {
        return this.deviceId;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
