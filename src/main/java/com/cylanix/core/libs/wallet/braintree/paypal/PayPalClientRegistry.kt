package com.cylanix.core.libs.wallet.braintree.paypal

import com.braintreepayments.api.paypal.PayPalClient
import java.util.concurrent.ConcurrentHashMap

// Hands PayPal clients over to the host activity by session id; each client is taken once.
internal object PayPalClientRegistry {
    private val clients = ConcurrentHashMap<String, PayPalClient>()

    fun register(id: String, client: PayPalClient) {
        clients[id] = client
    }

    /**
     * remove makes taking atomic, so a second take of the same id returns null.
     */
    fun take(id: String): PayPalClient? = clients.remove(id)
}
