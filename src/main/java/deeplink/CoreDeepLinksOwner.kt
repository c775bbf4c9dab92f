package deeplink

import kotlinx.coroutines.Deferred

/**
 * The owner's side of the deep-link registry: what links are accepted (schemes, origins, host),
 * and the entry point for an incoming link.
 */
interface CoreDeepLinksOwner {
    fun initialize()

    fun addScheme(scheme: String)

    fun addOrigin(origin: String)

    fun setHost(host: String)

    fun handleIncomingLink(link: String): Deferred<Boolean>
}
