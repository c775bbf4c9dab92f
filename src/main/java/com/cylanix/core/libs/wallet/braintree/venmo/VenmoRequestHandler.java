package com.cylanix.core.libs.wallet.braintree.venmo;

import kotlinx.coroutines.x_2;

public interface VenmoRequestHandler {
    /**
     * Both outcomes use this single method, with payment method and error passed separately.
     */
    void onRequestResult(String rnCallbackId, x_2 helperUtils, String paymentMethod, String error);
}
