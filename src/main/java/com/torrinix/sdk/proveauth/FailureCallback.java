/*
 * Receives either a failure exception or data for the caller to validate.
 */
package com.torrinix.sdk.proveauth;

interface FailureCallback {
    void onFailure(ProveAuthException exception);

    void onSuccess(Object dataToValidate);
}
