/*
 * Encrypted key-value store built on SecureStorage with a fixed file name. It holds two entries: a
 * device context string and a single authId/authToken pair that is serialized to JSON with Gson.
 * Each remove method deletes only its own key.
 */
package com.torrinix.sdk.proveauth;

import android.content.Context;

import com.google.gson.Gson;
import com.torrinix.sdk.base.SecureStorage;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

class ProveSecurePreferences extends SecureStorage {
    private static final String DEFAULT_ENCRYPTED_FILE = "com.torrinix.sdk.encrypted.proveauth";

    private static final String DEVICE_CONTEXT = "device_context";
    private static final String AUTHID_AUTH_TOKEN_MAP = "authid_auth_token_map";

    ProveSecurePreferences(Context context) throws IOException, GeneralSecurityException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        super(ProveSecurePreferences.DEFAULT_ENCRYPTED_FILE, context);
    }

    /**
     * When nothing is stored it returns a new empty StoredAuthToken instead of null; otherwise it
     * parses the saved JSON.
     */
    StoredAuthToken getAuthIdToAuthTokenMap() {
        String storedMapString = getString(AUTHID_AUTH_TOKEN_MAP, null);
        if (storedMapString != null) {
            return new Gson().fromJson(storedMapString, StoredAuthToken.class);
        }
        return new StoredAuthToken();
    }

    /**
     * Returns null when no device context has been stored.
     */
    String getDeviceContext() {
        return getString(DEVICE_CONTEXT, null);
    }

    /**
     * Uses one fixed key, so only the most recently written pair is kept.
     */
    void putAuthIdToAuthTokenMap(StoredAuthToken authIdTokenMap) {
        String jsonAuthMap = new Gson().toJson(authIdTokenMap);
        putString(AUTHID_AUTH_TOKEN_MAP, jsonAuthMap);
    }

    void putDeviceContext(String deviceContext) {
        putString(DEVICE_CONTEXT, deviceContext);
    }

    void removeAuthIdToAuthTokenMap() {
        remove(AUTHID_AUTH_TOKEN_MAP);
    }

    void removeDeviceContext() {
        remove(DEVICE_CONTEXT);
    }

}
