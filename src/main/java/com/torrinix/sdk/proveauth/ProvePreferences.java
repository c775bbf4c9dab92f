/*
 * Persists SDK settings and the cached challenge in a private SharedPreferences file, one string
 * per key. The challenge is stored as JSON and rebuilt on read. reset removes all four keys, so
 * the next challenge request goes to the backend.
 */
package com.torrinix.sdk.proveauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

class ProvePreferences {

    private static final String ENDPOINT = "endpoint";
    private static final String APPLICATION_NAMESPACE = "application_namespace";
    private static final String CHALLENGE = "challenge";
    private static final String BINDING_METHOD = "binding_method";
    private static final String DEFAULT_FILE = "com.torrinix.sdk.proveauth";
    private final SharedPreferences sharedPreferences;

    ProvePreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("com.torrinix.sdk.proveauth", Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return this.sharedPreferences.getString(key, null);
    }

    private void putString(String key, String s) {
        // apply() writes to disk asynchronously but updates the in-memory values at once, so a
        // read right after a put sees the new value.
        this.sharedPreferences.edit().putString(key, s).apply();
    }

    private void remove(String key) {
        this.sharedPreferences.edit().remove(key).apply();
    }

    String getApplicationNamespace() {
        return getString(APPLICATION_NAMESPACE);
    }

    String getBindingMethod() {
        return getString(BINDING_METHOD);
    }

    Challenge getChallenge() {
        String challengeString = getString(CHALLENGE);
        if (challengeString == null) {
            return null;
        }
        // A plain Gson instance ignores @Expose, so the non-exposed expiredIn is restored too, and
        // isExpired works on the returned copy.
        return new Gson().fromJson(challengeString, Challenge.class);
    }

    String getEndpoint() {
        return getString(ENDPOINT);
    }

    void putApplicationNamespace(String applicationNamespace) {
        putString(APPLICATION_NAMESPACE, applicationNamespace);
    }

    void putBindingMethod(String bindingMethod) {
        putString(BINDING_METHOD, bindingMethod);
    }

    void putChallenge(Challenge challenge) {
        putString(CHALLENGE, new Gson().toJson(challenge));
    }

    void putEndpoint(String endpoint) {
        putString(ENDPOINT, endpoint);
    }

    void removeBindingMethod() {
        remove(BINDING_METHOD);
    }

    /**
     * All four removals go through one editor and one apply, so they are committed together.
     */
    void reset() {
        this.sharedPreferences.edit()
                .remove(APPLICATION_NAMESPACE)
                .remove(ENDPOINT)
                .remove(CHALLENGE)
                .remove(BINDING_METHOD)
                .apply();
    }
}
