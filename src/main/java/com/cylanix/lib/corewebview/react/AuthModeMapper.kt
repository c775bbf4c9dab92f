/*
 * Converts between the "authMode" entry of a plain map and a CoreWebViewAuthState value, in both
 * directions. Each id string pairs with one state: "normal", "clear", "current", "silent" and
 * "useToken". Only "useToken" carries extra fields. Writing a state with authModeToMap and reading
 * the result with parseAuthMode gives back the same state.
 */
package com.cylanix.lib.corewebview.react

import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.CoreWebViewAuthState.AuthExpired
import com.cylanix.coremodules.webview.CoreWebViewAuthState.AuthIdle
import com.cylanix.coremodules.webview.CoreWebViewAuthState.AuthPending
import com.cylanix.coremodules.webview.CoreWebViewAuthState.AuthRequired
import com.cylanix.coremodules.webview.CoreWebViewAuthState.UseToken

internal fun Map<String, Any?>.parseAuthMode(): CoreWebViewAuthState {
    // A missing or non-map "authMode" entry, or a missing "id", falls back to "normal" and so to
    // AuthExpired.
    val authModeMap = this["authMode"] as? Map<*, *> ?: emptyMap<String, Any>()
    val modeId = authModeMap["id"] as? String ?: "normal"

    return when (modeId) {
        "normal" -> AuthExpired
        "clear" -> AuthIdle
        "current" -> AuthPending
        "silent" -> AuthRequired
        "useToken" -> {
            // A null field falls back to AuthExpired, but a non-string value throws
            // ClassCastException from this cast.
            val sessionId = authModeMap["sessionId"] as String?
            val authToken = authModeMap["authToken"] as String?
            if (sessionId != null && authToken != null) {
                UseToken(sessionId, authToken)
            } else {
                AuthExpired
            }
        }
        else -> AuthExpired
    }
}

/**
 * This `when` has no else branch, so a new subtype cannot compile until it is given an id here.
 */
internal fun CoreWebViewAuthState.authModeToMap(): Map<String, String> =
    when (this) {
        is AuthExpired -> mapOf("id" to "normal")
        is AuthIdle -> mapOf("id" to "clear")
        is AuthPending -> mapOf("id" to "current")
        is AuthRequired -> mapOf("id" to "silent")
        is UseToken ->
            mapOf(
                "id" to "useToken",
                "sessionId" to sessionId,
                "authToken" to authToken,
            )
    }
