package paypal;

/**
 * The PayPal session an {@link ErrorCallback} receives together with its exception; its callers read none of its
 * members.
 */
public final class AccountSession {
}
