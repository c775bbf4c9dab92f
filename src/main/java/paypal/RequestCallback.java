package paypal;

import com.braintreepayments.api.paypal.h_2;

/**
 * Only a success path is declared; this interface has no method for failures.
 */
public interface RequestCallback {
	void onSuccess(h_2 request);
}
