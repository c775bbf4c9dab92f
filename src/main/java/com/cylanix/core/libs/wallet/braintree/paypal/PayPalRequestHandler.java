package com.cylanix.core.libs.wallet.braintree.paypal;

import kotlinx.coroutines.x_2;

public interface PayPalRequestHandler {
    /**
     * One method reports either outcome; paymentMethod and error arrive as separate strings.
     */
    void onRequestResult(String rnCallbackId, x_2 helperUtils, String paymentMethod, String error);
}
