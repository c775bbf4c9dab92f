/*
 * Builds the allow checker and the block use case on one ConfigStoreImpl, RegexUrlMatcher and
 * PluginRegistry holding a single plugin, so the store's config and the plugin's lists together
 * decide each url. Each test sets the store's config first, then checks urls directly or through
 * CoreWebViewClientHandler. Urls sent out of the web view are recorded by the browser resolver,
 * and plugin-blocked urls by the plugin's handler, so the tests can tell which path each url took.
 */
package com.cylanix.coremodules.webview

import android.content.Context
import app.web.CoreWebViewConfig
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.coremodules.webview.urlblocking.UrlBlockingUseCase
import com.cylanix.coremodules.webview.utils.RegexUrlMatcher
import download.AllowedUrlChecker
import download.IntentResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.PluginHost
import web.ConfigStoreImpl

/** Which urls the web view loads itself, which it blocks, and which go to the browser. */
@RunWith(RobolectricTestRunner::class)
class UrlListRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = ConfigStoreImpl()
    private val page = PluginHost.HostPage("https://account.nj.games.qa.dev.example/account")
    private val toBrowser = mutableListOf<String>()
    /**
     * canHandleUrl records the url and answers true, since adding to a mutable list returns true.
     */
    private val browser = object : IntentResolver {
        override fun canHandleUrl(context: Context, url: String): Boolean = toBrowser.add(url)
        override fun canOpenExternally(context: Context, url: String) = false
    }
    private val blockedByPlugin = mutableListOf<String>()
    /**
     * Its listeners entry blocks urls matching /cashier/ and its scripts pattern allows the
     * partner host; responseHandler records each url the plugin blocks.
     */
    private val pluginWithLists = object : WebViewPlugin {
        override val id = "lists"
        override val listeners = listOf("/cashier/")
        override val scripts = listOf("^https://partner\\.example/")
        override val responseHandler: ((WebViewController, String) -> Unit) = { _, url -> blockedByPlugin += url }
    }
    private val registry = PluginRegistry(setOf(pluginWithLists))
    private val allowList = AllowedUrlChecker(store, RegexUrlMatcher(), registry)
    private val blockList = UrlBlockingUseCase(store, RegexUrlMatcher(), registry, page, context, browser)

    @Test
    fun productDomainsAndListedUrlsAreAllowedOthersAreNot() {
        // preloadedCookies patterns count as allowed urls here, while the product and cdn hosts
        // pass without being listed.
        store.setConfig(CoreWebViewConfig().apply { preloadedCookies = listOf("^https://help\\.example/") })

        assertTrue(allowList.accepts("https://sportsbook.betting.example/bets"))
        assertTrue(allowList.accepts("https://cdn-one.example/logo.png"))
        assertTrue(allowList.accepts("https://help.example/faq"))
        assertTrue(allowList.accepts("https://partner.example/offer"))
        // The product domain must end the host: a look-alike host is not allowed.
        assertFalse(allowList.accepts("https://betting.example.evil.example/"))
        assertFalse(allowList.accepts("https://elsewhere.example/"))
    }

    @Test
    fun configBlockedUrlGoesToItsCallbackAndPluginBlockedUrlToThePlugin() {
        val blocked = mutableListOf<String>()
        // The block list holds regexes, so "/terms$" matches only urls that end in /terms.
        store.setConfig(CoreWebViewConfig(urlBlockList = listOf("/terms$"), onUrlBlocked = { blocked += it }))

        assertTrue(blockList.isBlocked("https://account.example/terms"))
        assertTrue(blockList.isBlocked("https://account.example/cashier/deposit"))
        assertFalse(blockList.isBlocked("https://account.example/settings"))

        assertEquals(listOf("https://account.example/terms"), blocked)
        assertEquals(listOf("https://account.example/cashier/deposit"), blockedByPlugin)
        // A url blocked with a config callback or a plugin handler is not sent to the browser.
        assertEquals(emptyList<String>(), toBrowser)
    }

    @Test
    fun configBlockedUrlWithoutCallbackOpensInTheBrowser() {
        // Without onUrlBlocked, the blocked url is handed to the browser resolver instead.
        store.setConfig(CoreWebViewConfig(urlBlockList = listOf("/terms$")))

        assertTrue(blockList.isBlocked("https://account.example/terms"))

        assertEquals(listOf("https://account.example/terms"), toBrowser)
    }

    @Test
    fun navigationStaysInTheWebViewOnlyForAllowedUnblockedUrls() {
        // The empty callback keeps the blocked terms url out of toBrowser, so only the unlisted
        // url reaches the browser.
        store.setConfig(CoreWebViewConfig(urlBlockList = listOf("/terms$"), onUrlBlocked = {}))
        val handler = CoreWebViewClientHandler(
            NoMessages, blockList, allowList, NoBridge, NoScripts, browser, context,
        )

        // False keeps navigation in the web view; true means the web view does not load the url
        // itself.
        assertFalse(handler.shouldOverrideUrl("https://games.betting.example/lobby"))
        assertTrue(handler.shouldOverrideUrl("https://games.betting.example/terms"))
        assertTrue(handler.shouldOverrideUrl("https://news.example/story"))
        assertEquals(listOf("https://news.example/story"), toBrowser)
    }

    /**
     * Ignores every message, so the handler's answers come only from the block and allow lists.
     */
    private object NoMessages : WebViewMessageHandler {
        override fun onMessage(rawMessage: String) {}
        override fun onLog(level: String, message: String) {}
        override fun onProgress(percent: Int, url: String?) {}
        override fun onVisibilityChanged(visible: Boolean, animated: Boolean) {}
        override fun onNavigate(destination: String, method: String, scheme: String?, state: String?) {}
    }

    /**
     * Attaches, dispatches and loads nothing.
     */
    private object NoBridge : com.cylanix.coremodules.webview.bridge.WebViewBridge {
        override fun attachWebView(webView: android.webkit.WebView?) {}
        override fun dispatchMessage(coroutineScope: kotlinx.coroutines.CoroutineScope, str: String, str2: String, str3: String?, str4: String?) {}
        override fun loadUrl(str: String?) {}
    }

    /**
     * Injects no scripts.
     */
    private object NoScripts : app.webview2.InjectedJavascriptUseCase {
        override fun injectPluginScripts(view: android.webkit.WebView?) {}
        override fun disableTextSelection(view: android.webkit.WebView?) {}
    }
}
