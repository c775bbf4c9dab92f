/*
 * Server challenge bound to a device ID, with a local expiry derived from its TTL so a cached copy
 * can be reused until shortly before it lapses.
 */
package com.torrinix.sdk.proveauth;

import com.google.gson.annotations.Expose;
import com.torrinix.sdk.base.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Communication object
 *
 */
class Challenge {

    @Expose
    private String challenge;
    @Expose
    private String deviceId;
    @Expose
    private int ttl;
    private long expiredIn;

    Challenge() {
    }

    /**
     * Expiry falls one minute before the TTL ends: fetched at 1000 s with ttl 300 gives 1240, and
     * isExpired is true from then on.
     */
    void calculateExpiration() {
        this.expiredIn = Utils.currentTimeInSeconds() + this.ttl - TimeUnit.MINUTES.toSeconds(1);
    }

    String getChallenge() {
        return this.challenge;
    }

    String getDeviceId() {
        return this.deviceId;
    }

    long getExpiredIn() {
        return this.expiredIn;
    }

    int getTtl() {
        return this.ttl;
    }

    boolean isExpired() {
        return Utils.currentTimeInSeconds() >= this.expiredIn;
    }

    void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setTtl(int ttl) {
        this.ttl = ttl;
    }
}
