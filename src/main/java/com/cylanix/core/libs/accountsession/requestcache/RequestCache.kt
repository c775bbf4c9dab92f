package com.cylanix.core.libs.accountsession.requestcache

import app.session.PendingRequest
import app.user.SessionHint

interface RequestCache {
    /**
     * Entries are keyed by requestId: the pending request for it and whether the caller should run
     * it. Because storeRequests takes varargs, calling it with no hints compiles.
     */
    fun storeRequest(requestId: String, sessionHint: SessionHint): Pair<PendingRequest, Boolean>
    fun storeRequests(requestId: String?, vararg sessionHints: SessionHint): Boolean
    fun evictRequest(requestId: String)
    fun containsRequest(requestId: String?): Boolean
}
