/*
 * Callback with a single onSuccess method that takes a Braintree PayPal result.
 */
package paypal;

import com.braintreepayments.api.paypal.PayPalResult;

public interface AccountCallback {
	void onSuccess(PayPalResult accountSession);
}
