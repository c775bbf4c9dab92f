/*
 * Lets a web view plugin turn account login and join pages, plus in-page navigation messages, into
 * native sessions, and hands one further URL pattern to an external URL handler. Blocked URLs
 * arrive through onUrlBlocked, posted messages through onMessage, and both run on the given
 * coroutine scope. Both then authenticate through the SessionManager resolved from CoreIoC and set
 * the web view's config to AuthExpired on success. The blocklistEnabled flag decides whether the
 * login and join patterns are listened for at all.
 */
package com.cylanix.core.libs.accountsession.corewebview

import android.net.Uri
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import com.cylanix.core.libs.accountsession.SessionManager
import com.cylanix.core.libs.accountsession.sessionName
import com.cylanix.core.libs.accountsession.requestcache.RequestCache
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import app.webview.DeepLinkMatcher
import app.bridge2.UrlLauncher as ExternalUrlHandler
import app.ioc.CoreIoC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CompletableDeferred
import modal.IModalPresenter as ModalPresenter
import plugin.PluginHandler
import app.user.SessionHint

class AccountSessionCoreWebViewPlugin(
    private val coroutineScope: CoroutineScope,
    private val coreIoC: CoreIoC,
    private val externalURLHandler: ExternalUrlHandler,
    private val getQueryParameter: (String) -> String? = { url -> Uri.parse(url).getQueryParameter("referrer") },
    private val remoteSessionCache: RequestCache,
) : WebViewPlugin {
    // Read on every access of listeners, so toggling it changes which patterns apply from then on.
    private var blocklistEnabled = true

    override val id: String = "cylanix/account-session/session"

    // Called with each URL matched by listeners.
    override val responseHandler: (WebViewController, String) -> Unit = this::onUrlBlocked

    override val allowedOrigins: Set<String> = setOf(
        "internal-navigation"
    )

    // Incoming plugin messages are passed to onMessage through this handler.
    override val retryPolicy: PluginHandler = PluginHandler(this::onMessage)

    // Login and join patterns only apply while the blocklist is enabled
    override val listeners
        get() = listOfNotNull(
            if (blocklistEnabled) "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|-ca\\.example)|devbrand\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.use1\\.cpe\\.internal\\.example)/login.*" else null,
            if (blocklistEnabled) "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|-ca\\.example)|devbrand\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.use1\\.cpe\\.internal\\.example)/join.*" else null,
            "((https|http):\\/\\/|^)(.+\\.)?1800gambler\\.net(\\/.*|\\?.*)?",
        )

    // Ignores everything except internal navigation posts; the callback is never completed here.
    private fun onMessage(webView: WebViewController, topic: String, method: String, value: String?, callback: CompletableDeferred<String>?) {
        if (DeepLinkMatcher.isInternalNavigationPost(topic, method).not()) return
        coroutineScope.launch {
            if (DeepLinkMatcher.isJoinMessage(value)) {
                // The same hint set and session token are used for both join and login; the result
                // decides whether a session is created now.
                val shouldStoreRequest = remoteSessionCache.storeRequests(
                    sessionToken,
                    SessionHint.Normal,
                    SessionHint.NewUser,
                    SessionHint.ForceNew,
                    SessionHint.BiometricsOrNormal,
                    SessionHint.BiometricsOnly
                )

                // Only when storeRequests returns false is a session created at once; if it
                // returns true, the remaining checks still run on the same value.
                if (shouldStoreRequest.not()) {
                    createSessionForInternalNavigation(webView, SessionHint.NewUser)
                    return@launch
                }
            }

            if (DeepLinkMatcher.isLoginMessage(value)) {
                val shouldStoreRequest = remoteSessionCache.storeRequests(
                    sessionToken,
                    SessionHint.Normal,
                    SessionHint.NewUser,
                    SessionHint.ForceNew,
                    SessionHint.BiometricsOrNormal,
                    SessionHint.BiometricsOnly
                )

                if (shouldStoreRequest.not()) {
                    // Login messages ask for ForceNew here, while a blocked login URL in
                    // onUrlBlocked asks for Normal.
                    createSessionForInternalNavigation(webView, SessionHint.ForceNew)
                    return@launch
                }
            }

            if (DeepLinkMatcher.isLogoutMessage(value)) {
                sessionManager.clearSession()
                modalPresenter?.dismissAllModals()
            }
        }
    }

    private fun onUrlBlocked(webView: WebViewController, url: String) {
        coroutineScope.launch {
            when {
                // A URL matching the join pattern authenticates with NewUser and one matching the
                // login pattern with Normal; a URL matching the last pattern is opened by the
                // external URL handler, and any other URL does nothing.
                Regex("(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|-ca\\.example)|devbrand\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.use1\\.cpe\\.internal\\.example)/join.*").containsMatchIn(url) -> createSessionForBlocklist(webView, url, SessionHint.NewUser)
                Regex("(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|-ca\\.example)|devbrand\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.use1\\.cpe\\.internal\\.example)/login.*").containsMatchIn(url) -> createSessionForBlocklist(webView, url, SessionHint.Normal)
                Regex("((https|http):\\/\\/|^)(.+\\.)?1800gambler\\.net(\\/.*|\\?.*)?").containsMatchIn(url) -> externalURLHandler.launch(url)
            }
        }
    }

    private suspend fun createSessionForInternalNavigation(webView: WebViewController, request: SessionHint) {
        if (shouldSkipSession(webView)) {
            return
        }
        // Keeps the current page so it can be reloaded once authentication has finished.
        val currentSource = webView.source

        // Blanks the page while authentication runs; the saved source is restored afterwards.
        webView.source = "about:blank"

        if (authenticate(request)) {
            if (webView.config?.authMode != CoreWebViewAuthState.AuthExpired) {
                val config = webView.config?.copy(
                    authMode = CoreWebViewAuthState.AuthExpired
                )
                webView.config = config
            }
        } else if (webView.config?.authMode == CoreWebViewAuthState.AuthExpired) {
            modalPresenter?.dismissAllModals()
            return
        }

        // Waits 100 ms and then sets the saved source back after about:blank, which reloads the
        // original page.
        delay(100)
        webView.source = currentSource
    }

    private suspend fun createSessionForBlocklist(webView: WebViewController, url: String, request: SessionHint) {
        val joinSource = try {
            getQueryParameter(url)?.takeIf { isWebUrl(it) }
        } catch (t: Throwable) {
            null
        }

        // With no session to create and no referrer, the blocked URL itself is loaded.
        if (shouldSkipSession(webView) && joinSource.isNullOrBlank()) {
            webView.source = url
            return
        }

        if (authenticate(request)) {

            if (webView.config?.authMode != CoreWebViewAuthState.AuthExpired) {
                val config = webView.config?.copy(
                    authMode = CoreWebViewAuthState.AuthExpired
                )
                webView.config = config
            }

            // After a successful login, the page goes to the referrer if there is one; otherwise
            // the source is left unchanged.
            if (!joinSource.isNullOrBlank()) {
                webView.source = joinSource
            }
        } else if (webView.config?.authMode == CoreWebViewAuthState.AuthExpired) {
            modalPresenter?.dismissAllModals()
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url.trim()).scheme
        return scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)
    }

    // Returns true when the web view has no app domain or its domain equals the configured session
    // domain.
    private fun shouldSkipSession(webView: WebViewController): Boolean {
        return if (webView.config?.appDomain == getSessionAppDomain() || webView.config?.appDomain == null) {
            true
        } else {
            false
        }
    }

    private fun getSessionAppDomain(): AppDomain? {
        return coreIoC.resolve(CoreConfig::class.java)?.config?.appDomain
    }

    // Null whenever CoreConfig or its app domain cannot be resolved.
    private val sessionToken: String?
        get() = getSessionAppDomain()?.sessionName

    private suspend fun authenticate(request: SessionHint): Boolean {
        // Counts as authenticated whenever the deferred session is not null; a missing
        // SessionManager throws here.
        return getSessionManager().getSessionAsync(request).await() != null
    }

    private val modalPresenter: ModalPresenter?
        get() = coreIoC.resolve(ModalPresenter::class.java)

    private fun getSessionManager(): SessionManager {
        return coreIoC.resolve(SessionManager::class.java)
            ?: throw IllegalArgumentException("Please make sure to register SessionManager on CoreIoC")
    }

    // The JvmName keeps this getter from clashing with getSessionManager() on the JVM.
    @get:JvmName("sessionManagerValue")
    private val sessionManager: SessionManager
        get() = getSessionManager()

    fun disableBlocklist() {
        blocklistEnabled = false
    }

    fun enableBlocklist() {
        blocklistEnabled = true
    }

}
