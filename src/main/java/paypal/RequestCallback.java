/*
 * Callback handed a Braintree PayPal payment authorization request through onSuccess.
 */
package paypal;

import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest;

public interface RequestCallback {
	void onSuccess(PayPalPaymentAuthRequest request);
}
