package com.cylanix.coremodules.webview.auth;

import com.cylanix.coremodules.webview.CoreWebViewAuthState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.O_2;

public interface AuthHandler {
    /**
     * Suspending call in Java form: the result is either returned directly or delivered later
     * through the continuation.
     */
    Object authenticate(O_2 coroutineScope, CoreWebViewAuthState coreWebViewAuthState, Continuation continuation);

    void logout();
}
