package com.cylanix.core.libs.accountsession.requestcache;

import kotlin.Pair;

import app.user.SessionHint;

public interface RequestCache {
    /**
     * Entries are keyed by requestId. Because storeRequests takes varargs, calling it with no
     * hints compiles.
     */
    Pair storeRequest(String requestId, SessionHint sessionHint);
    boolean storeRequests(String requestId, SessionHint... sessionHints);
    void evictRequest(String requestId);
    boolean containsRequest(String requestId);
}
