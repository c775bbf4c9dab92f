/*
 * Holds one pending session request per product key and decides whether a newly hinted request
 * must run or can share the one in flight. storeRequest returns the stored request with a flag
 * saying whether the caller should start work, and evictRequest cancels and drops an entry.
 */
package com.cylanix.core.libs.accountsession.requestcache

import com.cylanix.core.libs.accountsession.precedes
import app.user.SessionHint
import kotlinx.coroutines.CompletableDeferred
import app.session.PendingRequest
import java.util.Collections

internal class InMemorySessionRequestCache : RequestCache {
    /**
     * A session request cache that caches requests in memory.
     * Synchronized so that reads and writes happen one at a time.
     */
    private val requests = Collections.synchronizedMap(mutableMapOf<String, PendingRequest>())

    override fun evictRequest(productKey: String) {
        requests[productKey]?.cancel()
        requests.remove(productKey)
    }

    override fun storeRequest(productKey: String, hint: SessionHint): Pair<PendingRequest, Boolean> = synchronized(requests) {
        val currentRequest = requests[productKey]
        val shouldEnsureNewestRequest = hint.precedes(currentRequest?.hint)
        // Reuse the active request and return false, unless the new hint precedes the stored one.
        if (!shouldEnsureNewestRequest && currentRequest != null && currentRequest.isDeferredActive) {
            return currentRequest to false
        } else {
            // A still-active deferred is carried into the replacement, so callers already awaiting
            // it get the newer result.
            val deferred = if (currentRequest?.isDeferredActive == true) {
                currentRequest.deferred
            } else {
                CompletableDeferred()
            }

            return PendingRequest(
                hint = hint,
                deferred = deferred
            ).also { requests[productKey] = it } to true
        }
    }

    /**
     * True only if the stored hint is one of the given hints and its deferred is still active; a
     * missing key gives false.
     */
    override fun storeRequests(cacheKey: String?, vararg hints: SessionHint): Boolean {
        val pendingRequest = requests[cacheKey] ?: return false

        return (pendingRequest.hint in hints) && pendingRequest.isDeferredActive
    }

    override fun containsRequest(cacheKey: String?): Boolean {
        return requests[cacheKey]?.isDeferredActive ?: false
    }
}
