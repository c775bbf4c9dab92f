/*
 * Declares two token callbacks: failure gets only an error, and success gets the token,
 * rnCallbackId, action and a CompletableDeferred of String.
 */
package com.cylanix.core.libs.wallet.braintree.venmo;

import kotlinx.coroutines.CompletableDeferred;

public interface VenmoTokenHandler {
    void onTokenError(String error);
    void onTokenSuccess(String token, String rnCallbackId, String action, CompletableDeferred<String> helperUtils);
}
