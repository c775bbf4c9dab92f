package paypal;

import com.braintreepayments.api.paypal.d_2;

/**
 * Only a success path is declared; this interface has no method for failures.
 */
public interface AccountCallback {
	void onSuccess(d_2 accountSession);
}
