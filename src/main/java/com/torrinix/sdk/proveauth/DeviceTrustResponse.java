/*
 * Gson-mapped device-trust result: the device ID, the key ID and signature, plus trust details
 * listing errors and numeric reason codes. Only getTrust and setTrust are public; the other
 * accessors are package-private.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;

class DeviceTrustResponse {

    @Expose
    private String deviceId;
    @Expose
    private String keyId;
    @Expose
    private String signature;
    @Expose
    private TrustDetails trust;

    String getDeviceId() {
        return this.deviceId;
    }

    String getKeyId() {
        return this.keyId;
    }

    String getSignature() {
        return this.signature;
    }

    public TrustDetails getTrust() {
        return this.trust;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTrust(TrustDetails trust) {
        this.trust = trust;
    }

    /**
     * errors and reasonCodes are separate arrays, either of which is null when the JSON omits it;
     * nothing here pairs them by index.
     */
    static class TrustDetails {
        @Expose
        private String[] errors;
        @Expose
        private int[] reasonCodes;

        String[] getErrors() {
            return this.errors;
        }

        int[] getReasonCodes() {
            return this.reasonCodes;
        }

        void setErrors(String[] errors) {
            this.errors = errors;
        }

        void setReasonCodes(int[] reasonCodes) {
            this.reasonCodes = reasonCodes;
        }
    }
}
