/*
 * Parses a redirect URI into an auth ID and an auth-session-completed flag, throwing a
 * ProveAuthException with its boolean flag false when either query parameter is missing.
 */
package com.torrinix.sdk.proveauth;

import android.net.Uri;

import com.torrinix.sdk.base.Utils;

import java.util.Set;

class AuthRedirect {

    private String authId;
    private boolean authSessionCompleted;

    static AuthRedirect parse(String redirectURI) throws ProveAuthException {
        Uri redirectUri = Uri.parse(redirectURI);
        String authId = redirectUri.getQueryParameter("authId");
        if (Utils.isNullOrEmpty(authId)) {
            throw new ProveAuthException("Redirect URL missing auth ID", false);
        }
        Set<String> queryParamNames = redirectUri.getQueryParameterNames();
        // Presence of asc is checked here because getBooleanQueryParameter would otherwise fall
        // back to the false default for a missing key; for example ?authId=a1&asc=0 parses to
        // false and ?authId=a1&asc=true to true.
        if (!queryParamNames.contains("asc")) {
            throw new ProveAuthException("Redirect URL missing ASC value", false);
        }
        boolean authSessionCompleted = redirectUri.getBooleanQueryParameter("asc", false);

        AuthRedirect redirect = new AuthRedirect();
        redirect.authId = authId;
        redirect.authSessionCompleted = authSessionCompleted;
        return redirect;
    }

    public String getAuthId() {
        return authId;
    }

    public boolean isAuthSessionCompleted() {
        return authSessionCompleted;
    }

}
