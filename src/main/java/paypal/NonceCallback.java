/*
 * Callback delivering a PayPal account nonce and an Exception through onResult.
 */
package paypal;

import com.braintreepayments.api.paypal.PayPalAccountNonce;

public interface NonceCallback {
	void onResult(PayPalAccountNonce paypalNonce, Exception ex);
}
