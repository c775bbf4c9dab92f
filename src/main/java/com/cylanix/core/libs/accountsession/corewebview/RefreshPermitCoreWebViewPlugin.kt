/*
 * Handles a web bridge request to refresh the account's permit, then updates both the WebView and
 * the native session store with the result. The handler first checks the topic and method and
 * reads the fullRefresh flag synchronously. It then launches a coroutine that resolves the session
 * domain, picks a session and awaits the refresh use case. On failure it may clear the stored
 * session. On success it rewrites the WebView's session cookies and emits the new session. Every
 * path that passes the topic check completes the promise exactly once with a JSON string built by
 * the private helpers.
 */
package com.cylanix.core.libs.accountsession.corewebview

import app.product.matchesTopicAndMethod
import app.bridge2.SessionConfigResolver.resolveSession
import app.ioc.CoreIoC
import plugin.PluginHandler
import app.session.RefreshableSession
import app.session.Token
import app.session.isUnauthorized
import app.session.storage.PermitTracker
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.DeleteSessionReasons
import com.cylanix.core.libs.accountsession.model.NewSessionUpdateReason
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter
import com.cylanix.core.libs.accountsession.sessionName
import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * [WebViewPlugin] to trigger a refresh permit on the web view
 * Json payload input example:
 * ```json
 * {
 *   "fullRefresh": true
 * }
 * ```
 *
 * Json payload output example if success, updating the web and native SDK's using the [fullRefresh] param:
 * ```json
 * {
 *   "sessionId": "whatever",
 *   "authToken": "whatever",
 *   "loginToken": "whatevr"
 * }
 * ```
 *
 * If error:
 * ```json
 * {
 *   "responseError": {
 *     "statusCode": 401,
 *     "body": {
 *       "message": "Unauthorized."
 *     }
 *   }
 * }
 * ```
 */
class RefreshPermitCoreWebViewPlugin(
    private val coroutineScope: CoroutineScope,
    private val refreshPermitUseCase: RefreshPermitUseCase,
    private val sessionDataSource: PermitTracker,
    private val coreIoC: CoreIoC,
    private val coreWebViewSessionCache: SessionEventEmitter,
) : WebViewPlugin {

    /**
     * Requests whose topic and method do not match this descriptor are ignored without completing
     * the promise.
     */
    private val bridgeDescriptor = Capability("permits", 1, setOf("refresh"))

    override val id: String = "cylanix/account/permit/refresh"
    override val allowedMethods = setOf(bridgeDescriptor)

    override val retryPolicy: PluginHandler = PluginHandler { webView, topic, method, payload, promise ->
        if (!bridgeDescriptor.matchesTopicAndMethod(topic, method)) return@PluginHandler

        // Any failure gives null: a null payload, malformed JSON, a missing "fullRefresh" key or a
        // non-boolean value. For example, the payload "{}" makes getBoolean throw, so the request
        // ends with a -1 error.
        val fullRefresh = runCatching {
            payload?.let { JSONObject(it).getBoolean("fullRefresh") }
        }.getOrNull()

        // Logging happens before validation, so a null flag is logged too.
        AccountUmObservability.log(
            AccountLogMessages.INSTANCE.refreshPermitFromBridgeRequestLog,
            mapOf("forceRefresh" to fullRefresh),
        )

        if (fullRefresh == null) {
            // The -1 status code marks a local failure rather than an HTTP status.
            promise?.complete(
                errorResponseJson(
                    -1,
                    messageJson("Invalid JSON payload for topic: $topic and method: $method")
                )
            )
            return@PluginHandler
        }

        // The handler returns straight away; the promise is completed later from this coroutine.
        coroutineScope.launch {
            val sessionDomain = resolveSession(coreIoC)
            val domain = sessionDomain?.sessionName

            // Domain is null when resolveSession returns null or the domain has no sessionName.
            if (domain == null) {
                promise?.complete(errorResponseJson(-1, messageJson("Product is not configured in CoreConfig")))
                return@launch
            }

            // The cached session takes precedence; cookies are only consulted when the cache has
            // nothing for this domain.
            val currentSessionInUseCache = sessionDataSource.get(domain)

            // If cache has no session, use session from WebView cookies
            val sessionToUse = currentSessionInUseCache ?: sessionFromCookies(webView)

            if (sessionToUse == null) {
                promise?.complete(errorResponseJson(-1, messageJson("Could not determine which session to use")))
                return@launch
            }

            // The session is refreshed for the resolved domain and the deferred result is awaited
            // below.
            val refreshPermitAsync = refreshPermitUseCase.refresh(sessionToUse, fullRefresh, domain)

            when (val refreshPermitResult = refreshPermitAsync.await()) {
                is RefreshPermitUseCase.PermitResult.Failure -> {
                    // Only an unauthorized response clears the stored session, by emitting null
                    // with timers refreshed. Other failures just return the error.
                    refreshPermitResult.responseData?.let { data ->
                        if (data.isUnauthorized()) {
                            val reason = DeleteSessionReasons.ACCOUNT_401
                            AccountUmObservability.log(
                                AccountLogMessages.INSTANCE.deleteSessionCalledLog,
                                mapOf("reason" to reason.value),
                            )
                            coreWebViewSessionCache.emitSession(
                                session = null,
                                reason = reason.value,
                                shouldRefreshTimers = true,
                                appDomain = sessionDomain,
                            )
                        }
                    }
                    // The error is returned to the web side whether or not the session was
                    // cleared.
                    promise?.complete(errorResponseJson(refreshPermitResult.statusCode, refreshPermitResult.errorBody))
                }
                is RefreshPermitUseCase.PermitResult.Success -> {
                    // Update WebView cookies from the permits/refresh response
                    webView.config?.let { config ->
                        val cookies = config.cookies.toMutableMap()
                        // These are the same cookie names sessionFromCookies reads, so a later
                        // request with an empty cache can pick up the refreshed tokens. When
                        // config is null, no cookies are written, but the session is still emitted
                        // and returned.
                        cookies["Session-ID"] = refreshPermitResult.session.sessionId
                        cookies["X-Auth-Token"] = refreshPermitResult.session.authToken.jwt
                        cookies["X-Login-Token"] = refreshPermitResult.session.loginToken.jwt
                        config.cookies = cookies
                        webView.config = config
                    }
                    // Here timers are refreshed only when fullRefresh is true, unlike the
                    // unauthorized path, which always passes true.
                    coreWebViewSessionCache.emitSession(
                        session = refreshPermitResult.session,
                        reason = NewSessionUpdateReason.REFRESH_VIA_PERMITS.value,
                        shouldRefreshTimers = fullRefresh,
                        appDomain = sessionDomain,
                    )
                    promise?.complete(sessionJson(refreshPermitResult.session))
                }
            }
        }
    }

    /**
     * With org.json, putting a null body removes the key. For example, errorResponseJson(-1, null)
     * yields {"responseError":{"statusCode":-1}}.
     */
    private fun errorResponseJson(statusCode: Int, body: JSONObject?): String {
        return JSONObject()
            .put(
                "responseError",
                JSONObject()
                    .put("statusCode", statusCode)
                    .put("body", body),
            ).toString()
    }

    private fun messageJson(message: String): JSONObject =
        JSONObject().put("message", message)

    private fun sessionJson(session: RefreshableSession): String =
        JSONObject()
            .put("sessionId", session.sessionId)
            .put("authToken", session.authToken.jwt)
            .put("loginToken", session.loginToken.jwt)
            .toString()

    /** Use WebView cookies as session when cache is empty. */
    private fun sessionFromCookies(webView: WebViewController): RefreshableSession? {
        // All three cookies must be present and non-blank, or null is returned and the handler
        // reports that no session could be determined. The session built here has no mfa value.
        val cookies: Map<*, *> = webView.cookies ?: emptyMap<String, String>()
        val sessionId = cookies["Session-ID"] as String?
        val authToken = cookies["X-Auth-Token"] as String?
        val loginToken = cookies["X-Login-Token"] as String?
        return if (!sessionId.isNullOrBlank() && !authToken.isNullOrBlank() && !loginToken.isNullOrBlank()) {
            RefreshableSession(
                sessionId = sessionId,
                authToken = Token(authToken),
                loginToken = Token(loginToken),
            )
        } else null
    }
}
