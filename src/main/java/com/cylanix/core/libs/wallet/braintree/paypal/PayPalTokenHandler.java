/*
 * Declares two token callbacks: failure gets only an error, and success gets the token,
 * rnCallbackId, action and a CompletableDeferred of String.
 */
package com.cylanix.core.libs.wallet.braintree.paypal;

import kotlinx.coroutines.CompletableDeferred;

public interface PayPalTokenHandler {
    void onTokenError(String error);
    void onTokenSuccess(String token, String rnCallbackId, String action, CompletableDeferred<String> helperUtils);
}
