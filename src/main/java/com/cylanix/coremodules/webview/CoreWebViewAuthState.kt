/*
 * Sealed set of WebView auth modes: four stateless objects and one that carries a session id and
 * auth token.
 */
package com.cylanix.coremodules.webview

/** Authentication state used by the WebView. */
sealed class CoreWebViewAuthState {
    object AuthIdle : CoreWebViewAuthState()

    object AuthPending : CoreWebViewAuthState()

    object AuthExpired : CoreWebViewAuthState()

    object AuthRequired : CoreWebViewAuthState()

    data class UseToken(val sessionId: String, val authToken: String) : CoreWebViewAuthState()
}
