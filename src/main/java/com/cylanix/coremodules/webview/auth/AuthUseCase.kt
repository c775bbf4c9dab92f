/*
 * Turns WebView auth states into header values sent to the cookie repository. authenticate picks a
 * path by state. AuthRequired and AuthExpired start watching the WebView state for the configured
 * app domain, then load that state once and apply its session id and token. UseToken applies the
 * given values, AuthIdle clears them, and AuthPending does nothing. logout rebinds the WebView to
 * the app domain only when the stored authMode is AuthExpired or AuthRequired.
 */
package com.cylanix.coremodules.webview.auth

import app.web.ConfigStore as ConfigStore2
import app.config.ConfigProvider
import webview.cookies.CookieRepository
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.WebViewRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implementation of [AuthHandler] that bridges WebView auth state changes to
 * [CookieRepository] as session id and auth token headers.
 */
class AuthUseCase(
    private val cookieUseCase: CookieRepository,
    private val configProvider: ConfigProvider,
    private val configStore: ConfigStore2
) : AuthHandler {

    /**
     * Read from the shared CoreWebView.instance on every access; when it is null, observing and
     * loading do nothing and no headers are written.
     */
    private val coreWebView: WebViewRepository?
        get() = CoreWebView.instance

    private var observeJob: Job? = null


    private fun observeSession(scope: CoroutineScope) {
        // Cancelling the previous collector keeps repeated AuthRequired or AuthExpired calls from
        // stacking collectors that each overwrite the headers.
        observeJob?.cancel()
        // Collection runs in the caller's scope, so it stops when that scope is cancelled.
        observeJob = coreWebView?.observeState(configProvider.getConfig()?.appDomain)?.onEach {
            applySessionHeaders(it?.sessionId, it?.token)
        }?.launchIn(scope)
    }

    private suspend fun setAccountSessionCookies(state: CoreWebViewAuthState) {
        val repo = coreWebView ?: return
        // Suspends until the load completes; a null result writes empty header values.
        val res = repo.loadState(state, configProvider.getConfig()?.appDomain).await()
        applySessionHeaders(res?.sessionId, res?.token)
    }

    private fun applySessionHeaders(sessionId: String?, token: String?) {
        // Missing values become empty strings and X-Login-Token is always empty, e.g. sessionId
        // "abc" and token null give Session-ID "abc", X-Auth-Token "", X-Login-Token "".
        val cookies = mapOf(
            "Session-ID" to (sessionId ?: ""),
            "X-Auth-Token" to (token ?: ""),
            "X-Login-Token" to ""
        )
        cookieUseCase.setCookies(cookies)
    }

    override suspend fun authenticate(scope: CoroutineScope, state: CoreWebViewAuthState) {
        when (state) {
            CoreWebViewAuthState.AuthRequired, CoreWebViewAuthState.AuthExpired -> {
                // Both the collector and the one-shot load write headers, so whichever writes last
                // decides them.
                observeSession(scope)
                setAccountSessionCookies(state)
            }

            is CoreWebViewAuthState.UseToken -> applySessionHeaders(state.sessionId, state.authToken)

            CoreWebViewAuthState.AuthIdle -> applySessionHeaders("", "")
            CoreWebViewAuthState.AuthPending -> { // no-op
            }
        }
    }

    override fun logout() {
        // authMode comes from the ConfigStore2 instance, while the domain comes from
        // ConfigProvider.
        when (configStore.getConfig()?.authMode) {
            CoreWebViewAuthState.AuthExpired -> configProvider.getConfig()?.appDomain?.let { coreWebView?.bind(it) }
            CoreWebViewAuthState.AuthRequired -> configProvider.getConfig()?.appDomain?.let { coreWebView?.bind(it) }

            else -> {
                //Do nothing
            }
        }

    }

    companion object
}
