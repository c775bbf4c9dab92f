package garvevio

import kotlinx.coroutines.CompletableDeferred

/** The bank-payment flow as the payment page starts it: the promise gets the page's answer as JSON. */
interface GarvevioPayments {
    fun start(callbackPath: String, data: String, promise: CompletableDeferred<String>)

    /** Shows the pending lightbox again; true when there was nothing to resume or it resumed. */
    fun resume(): Boolean
}
