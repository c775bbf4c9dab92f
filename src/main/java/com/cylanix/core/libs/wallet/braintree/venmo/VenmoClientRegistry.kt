package com.cylanix.core.libs.wallet.braintree.venmo

import com.braintreepayments.api.venmo.l
import java.util.concurrent.ConcurrentHashMap

object VenmoClientRegistry {
    private val clients = ConcurrentHashMap<String, l>()

    fun register(id: String, client: l) {
        clients[id] = client
    }

    /**
     * Removes on read, so each registered client can be taken at most once.
     */
    fun take(id: String): l? = clients.remove(id)
}
