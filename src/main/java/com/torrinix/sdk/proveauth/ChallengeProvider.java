/*
 * Returns a challenge string for a device, reusing the one cached in ProvePreferences and fetching
 * from the backend only when needed.
 */
package com.torrinix.sdk.proveauth;

import java.util.Objects;

class ChallengeProvider {

    private final BaseApiClient backend;
    private final ProvePreferences preferences;

    ChallengeProvider(BaseApiClient backend, ProvePreferences preferences) {
        this.backend = backend;
        this.preferences = preferences;
    }

    String getChallenge(String deviceId) throws NetworkException {
        Challenge challenge = this.preferences.getChallenge();
        // A new challenge is fetched when none is cached, the cached one has expired, or it was
        // issued for another device ID; its expiry and device ID are set before it is stored.
        if (challenge == null || challenge.isExpired() || !Objects.equals(challenge.getDeviceId(), deviceId)) {
            challenge = this.backend.getChallenge(deviceId);
            challenge.calculateExpiration();
            challenge.setDeviceId(deviceId);
            this.preferences.putChallenge(challenge);
        }
        return challenge.getChallenge();
    }
}
