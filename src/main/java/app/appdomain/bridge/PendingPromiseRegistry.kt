/*
 * Keeps one pending CompletableDeferred for each page and app domain pair until an answer arrives.
 * register replaces and cancels any earlier deferred for the same pair, and resolve removes the
 * deferred and completes it.
 */
package app.appdomain.bridge

import app.config3.AppDomain2 as AppDomain
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred

class PendingPromiseRegistry : PromiseRegistry {
    private val pendingPromises = ConcurrentHashMap<Key, CompletableDeferred<Boolean>>()

    override fun register(pageId: String, appDomain: AppDomain, promise: CompletableDeferred<Boolean>) {
        val key = Key(pageId, appDomain)
        // Cancelling the replaced deferred stops its waiter from being left suspended.
        pendingPromises[key]?.cancel()
        pendingPromises[key] = promise
    }

    override fun resolve(pageId: String, appDomain: AppDomain, success: Boolean) {
        val key = Key(pageId, appDomain)
        // Removing before completing makes a repeated or unmatched resolve do nothing.
        pendingPromises.remove(key)?.complete(success)
    }

    /**
     * Data class equality lets separately built keys with equal values match.
     */
    private data class Key(
        val pageId: String,
        val appDomain: AppDomain,
    )
}
