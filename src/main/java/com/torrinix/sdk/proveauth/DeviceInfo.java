/*
 * Gson-mapped description of a device: its name, a list of capability strings and a list of
 * registrations, each pairing a public key with a signature. The nested key class renames two JSON
 * fields, so its Java names differ from the wire names. Lists come back null, not empty, when the
 * JSON omits them.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class DeviceInfo {

    @Expose
    private List<String> deviceCapabilities;
    @Expose
    private String deviceName;
    @Expose
    private List<DeviceRegistration> registrations;

    List<String> getDeviceCapabilities() {
        return this.deviceCapabilities;
    }

    String getDeviceName() {
        return this.deviceName;
    }

    List<DeviceRegistration> getRegistrations() {
        return this.registrations;
    }

    void setDeviceCapabilities(List<String> deviceCapabilities) {
        this.deviceCapabilities = deviceCapabilities;
    }

    void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    void setRegistrations(List<DeviceRegistration> registrations) {
        this.registrations = registrations;
    }

    static class DevicePublicKey {

        /**
         * Read from and written to JSON as alg, so renaming the Java field does not change the
         * wire format.
         */
        @Expose
        @SerializedName("alg")
        private String algorithm;
        @Expose
        private String id;
        @Expose
        private String key;
        /**
         * Mapped from uvLevel; an absent value deserializes as 0.
         */
        @Expose
        @SerializedName("uvLevel")
        private int userVerificationLevel;

        String getAlgorithm() {
            return this.algorithm;
        }

        String getId() {
            return this.id;
        }

        String getKey() {
            return this.key;
        }

        int getUserVerificationLevel() {
            return this.userVerificationLevel;
        }

        void setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        void setId(String id) {
            this.id = id;
        }

        void setKey(String key) {
            this.key = key;
        }

        void setUserVerificationLevel(int userVerificationLevel) {
            this.userVerificationLevel = userVerificationLevel;
        }
    }

    /**
     * One registration entry; publicKey is null when the JSON omits it.
     */
    static class DeviceRegistration {

        @Expose
        private DevicePublicKey publicKey;
        @Expose
        private String signature;

        DevicePublicKey getPublicKey() {
            return this.publicKey;
        }

        String getSignature() {
            return this.signature;
        }

        void setPublicKey(DevicePublicKey publicKey) {
            this.publicKey = publicKey;
        }

        void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
