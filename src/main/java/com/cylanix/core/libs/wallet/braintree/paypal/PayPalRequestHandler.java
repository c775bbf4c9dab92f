/*
 * Declares one callback that receives a request result: the rnCallbackId, a CompletableDeferred of
 * String, a payment method and an error string.
 */
package com.cylanix.core.libs.wallet.braintree.paypal;

import kotlinx.coroutines.CompletableDeferred;

public interface PayPalRequestHandler {
    void onRequestResult(String rnCallbackId, CompletableDeferred<String> helperUtils, String paymentMethod, String error);
}
