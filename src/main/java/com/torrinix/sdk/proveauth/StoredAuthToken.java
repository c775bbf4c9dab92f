/*
 * Package-visible holder whose two fields are set directly and checked by validate.
 */
package com.torrinix.sdk.proveauth;

import com.torrinix.sdk.base.Utils;

/**
 * Pairs an auth ID with an auth token.
 */
class StoredAuthToken {

    String authId;
    String authToken;

    /**
     * The auth ID is checked first, so when both are missing the error names it; null and empty
     * strings are both rejected.
     */
    void validate() throws ProveAuthException {
        if (Utils.isNullOrEmpty(authId)) {
            throw new ProveAuthException("Stored authid to auth token missing auth ID", false);
        }
        if (Utils.isNullOrEmpty(authToken)) {
            throw new ProveAuthException("Stored authid to auth token missing auth token", false);
        }
    }
}
