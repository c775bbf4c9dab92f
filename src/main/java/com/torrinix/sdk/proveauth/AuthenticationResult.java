/*
 * Holds the authentication part of an authorize response: one completion flag for the device
 * subject and one for the mobile subject, each in its own nested Gson-mapped class.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class AuthenticationResult {

    @Expose
    private DeviceAuthentication device;
    @Expose
    private MobileAuthentication mobile;

    DeviceAuthentication getDevice() {
        return this.device;
    }

    MobileAuthentication getMobile() {
        return this.mobile;
    }

    void setDevice(DeviceAuthentication device) {
        this.device = device;
    }

    void setMobile(MobileAuthentication mobile) {
        this.mobile = mobile;
    }

    /**
     * Gson leaves device or mobile null when the JSON omits it, so callers check getDevice and
     * getMobile for null before reading completed.
     */
    public static class DeviceAuthentication {
        @Expose
        private boolean completed;

        boolean isCompleted() {
            return this.completed;
        }

        void setCompleted(boolean completed) {
            this.completed = completed;
        }
    }

    public static class MobileAuthentication {
        @Expose
        private boolean completed;

        boolean isCompleted() {
            return this.completed;
        }

        void setCompleted(boolean completed) {
            this.completed = completed;
        }
    }
}
