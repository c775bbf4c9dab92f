package com.cylanix.coremodules.webview.auth

import com.cylanix.coremodules.webview.CoreWebViewAuthState
import kotlinx.coroutines.CoroutineScope

interface AuthHandler {
    /**
     * Suspends until the auth state's session headers are applied; observation started here runs in coroutineScope.
     */
    suspend fun authenticate(coroutineScope: CoroutineScope, coreWebViewAuthState: CoreWebViewAuthState)

    fun logout()
}
