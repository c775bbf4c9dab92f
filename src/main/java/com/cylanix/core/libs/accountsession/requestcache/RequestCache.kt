package com.cylanix.core.libs.accountsession.requestcache

import app.session.PendingRequest
import app.user.SessionHint

interface RequestCache {
    /**
     * Entries are keyed by requestId: the pending request for it and whether the caller should run
     * it. Because storeRequests takes varargs, calling it with no hints compiles.
     */
    fun storeRequest(productKey: String, sessionHint: SessionHint): Pair<PendingRequest, Boolean>
    fun storeRequests(cacheKey: String?, vararg sessionHints: SessionHint): Boolean
    fun evictRequest(productKey: String)
    fun containsRequest(cacheKey: String?): Boolean
}
