/*
 * Keeps Venmo clients in a concurrent map keyed by session id; take removes the entry, so each
 * registered client is handed out once.
 */
package com.cylanix.core.libs.wallet.braintree.venmo

import com.braintreepayments.api.venmo.VenmoClient
import java.util.concurrent.ConcurrentHashMap

object VenmoClientRegistry {
    private val clients = ConcurrentHashMap<String, VenmoClient>()

    fun register(id: String, client: VenmoClient) {
        clients[id] = client
    }

    fun take(id: String): VenmoClient? = clients.remove(id)
}
