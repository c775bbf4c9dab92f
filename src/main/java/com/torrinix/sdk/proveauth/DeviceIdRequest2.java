/*
 * Gson-mapped request body carrying only a device ID; an unset ID stays null.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class DeviceIdRequest2 {

    @Expose
    private String deviceId;

    String getDeviceId() {
        return this.deviceId;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
