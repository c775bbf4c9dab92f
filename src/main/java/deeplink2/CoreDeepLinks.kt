package deeplink2

import kotlinx.coroutines.Deferred

/**
 * The deep-link registry as modules see it: a handler per path, and the accepted origins,
 * schemes and host.
 */
interface CoreDeepLinks {
    /** The handler gets the rest of the link after the registered path. */
    fun registerPath(path: String, handler: (String) -> Deferred<Boolean>)

    /** The handler gets the registered path and the whole incoming link. */
    fun registerPathWithPayload(path: String, handler: (DeepLinkPayload) -> Deferred<Boolean>)

    fun getOrigins(): List<String>

    fun getSchemes(): List<String>

    fun getHost(): String?
}
