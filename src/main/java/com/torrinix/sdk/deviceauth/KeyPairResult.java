/*
 * Carries the public-key results of one registration. The silent key is always set, and the
 * step-up key is left null by generateAllKeyPairs when step-up was not requested. Both fields can
 * be set after construction.
 */
package com.torrinix.sdk.deviceauth;

public class KeyPairResult {
    private PublicKeyContainer silentKey;
    private PublicKeyContainer stepUpKey;

    public KeyPairResult() {
    }

    public PublicKeyContainer getSilentKey() {
        return silentKey;
    }

    public PublicKeyContainer getStepUpKey() {
        return stepUpKey;
    }

    public void setSilentKey(PublicKeyContainer silentKey) {
        this.silentKey = silentKey;
    }

    public void setStepUpKey(PublicKeyContainer stepUpKey) {
        this.stepUpKey = stepUpKey;
    }

    public KeyPairResult(PublicKeyContainer silentKey, PublicKeyContainer stepUpKey) {
        this.silentKey = silentKey;
        this.stepUpKey = stepUpKey;
    }
}
