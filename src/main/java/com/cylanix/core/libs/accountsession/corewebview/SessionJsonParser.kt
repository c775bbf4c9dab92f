package com.cylanix.core.libs.accountsession.corewebview

import app.product.getStringOrNull
import app.product.tryOrNull
import app.session.RefreshableSession
import app.session.Token
import app.user.Mfa
import org.json.JSONObject

/**
 * Parses session JSON coming from the WebView.
 */
object SessionJsonParser {

    private fun parseSessionObject(json: String?): JSONObject? {
        // A non-blank string that is not valid JSON throws here. The public parsers turn that into
        // null.
        if (json.isNullOrBlank()) return null
        // The session data sits under the "session" key of the root object
        return JSONObject(json).tryOrNull { getJSONObject("session") }
    }

    /**
     * @return [RefreshableSession] or `null` if parsing fails
     */
    fun parseSession(json: String?): RefreshableSession? = runCatching {
        val obj = parseSessionObject(json) ?: return@runCatching null
        val sessionId = obj.getString("sessionId")
        val authToken = Token(obj.getString("authToken"))
        val loginToken = Token(obj.getString("loginToken"))
        // "mfa" holds a nested JSON string that is parsed a second time. If it is absent, mfa is
        // null. If it is malformed, the whole parse returns null.
        val mfa = obj.getStringOrNull("mfa")?.let { JSONObject(it) }?.run {
            Mfa(enabled = getBoolean("enabled"), mandatory = getBoolean("mandatory"))
        }
        RefreshableSession(
            sessionId = sessionId,
            authToken = authToken,
            loginToken = loginToken,
            mfa = mfa,
        )
    }.getOrNull()

    /**
     * Reads the device marker stored on the session. Returns null when it is
     * absent or on any parse/JSON failure.
     */
    fun parseDeviceMarker(json: String?): String? = runCatching {
        // The explicit null check matters because getString on a JSON null returns the text
        // "null", not a missing value.
        val obj = parseSessionObject(json)?.takeIf { !it.isNull("deviceMarker") } ?: return@runCatching null
        obj.getString("deviceMarker")
    }.getOrNull()
}
