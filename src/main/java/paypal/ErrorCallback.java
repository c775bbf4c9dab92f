/*
 * Callback taking an AccountSession and an Exception in one onResult call.
 */
package paypal;

public interface ErrorCallback {
	void onResult(AccountSession accountSession, Exception error);

}
