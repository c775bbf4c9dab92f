/*
 * Watches web view navigations for account pages on the terms, privacy and prohibited-person paths
 * and opens each match in a separate modal web view. The web view layer calls responseHandler with
 * the controller and the url. The handler looks for the first listener pattern found in the url.
 * On a match it opens a blocklist page whose title resource comes from classifyTermsUrl and which
 * keeps the source web view's app domain.
 */
package com.cylanix.core.libs.accountterms

import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import app.webview.WebViewPage

/**
 * Opens urls which match certain regexp rules in a modal WebView, with a
 * heading chosen from the matched url and the WebView's app domain
 */
class UrlBlocklistPlugin(
    private val presentModalWebViewUseCase: PresentModalWebViewUseCase
): WebViewPlugin {
    /**
     * The patterns differ only in the path: each accepts http or https and an account host with
     * any number of subdomain labels before a listed domain, or a devstack host.
     */
    override val listeners: List<String> = listOf(
        //terms
        "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|\\.ca\\.example)|dev-portal\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.internal\\.example)/terms.*",
        // privacy
        "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|\\.ca\\.example)|dev-portal\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.internal\\.example)/privacy.*",
        // prohibited person
        "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|\\.ca\\.example)|dev-portal\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.internal\\.example)/prohibited-person.*"
    )
    override val id: String
        get() = "cylanix/account-terms/url-blocklist"

    private val onNavigate: (webView: WebViewController, url: String) -> Unit = { webView, url ->

        listeners.firstOrNull {
            // containsMatchIn is unanchored, so a match anywhere in the url counts, even inside a
            // query string; each pattern is recompiled on every call.
            it.toRegex().containsMatchIn(url)
        }?.let {

            presentModalWebViewUseCase.execute(
                screen = WebViewPage.TermsUrlBlocklistPage(
                    url = url,
                    titleRes = classifyTermsUrl(url)
                ),
                overrideAppDomain = webView.config?.appDomain
            )
        }
    }

    override val responseHandler: (webView: WebViewController, requestUrl: String) -> Unit
        get() = onNavigate

    /**
     * Checks privacy first, then prohibited-person; any other url, including a terms url, gets
     * termsStringDecline, while a /privacy url gets termsStringBody.
     */
    private fun classifyTermsUrl(url: String): Int {
        return when {
            "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|\\.ca\\.example)|dev-portal\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.internal\\.example)/privacy.*".toRegex().containsMatchIn(url) -> AccountTermsStrings.termsStringBody
            "(https|http):\\/\\/(account\\.(?:[a-z0-9-]+\\.)*(sportsbook(\\.example|\\.ca\\.example)|dev-portal\\.example|casino-one\\.example|casino-two\\.example)|aw-dynamic-web-[a-z0-9-]+\\.devstack\\.internal\\.example)/prohibited-person.*".toRegex().containsMatchIn(url) -> AccountTermsStrings.termsStringAccept
            else -> AccountTermsStrings.termsStringDecline
        }
    }
}
