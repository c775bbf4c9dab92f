/*
 * Holds the settings and callbacks for setting up a web view in one data class. Its primary
 * constructor carries display flags, redirects, a URL block list, injected script and event
 * callbacks. Three body properties, cookiesWithOptions, preloadedCookies and ready, sit outside
 * the primary constructor, so they get their values only from assignment or from the secondary
 * constructors. The secondary constructors chain: the one taking preloadedCookies delegates to the
 * one taking cookiesWithOptions, which delegates to the primary, and each then assigns its own
 * extra field once the primary has finished. The first secondary constructor takes no
 * bridgeMessageHandlerNames and passes null for it, which is the same as the primary's default.
 */
package app.web

import app.config3.AppDomain2 as AppDomain
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.plugins.Capability

/**
 * As a data class, its equals, hashCode, toString and copy use only the primary-constructor
 * parameters, including the var callbacks. Lambdas compare by identity, so two configs built with
 * separate lambdas are unequal even if the lambdas do the same thing. Reassigning cookies or a
 * callback after the config is stored in a hash-based collection changes its hash code.
 */
data class CoreWebViewConfig(
    var cookies: Map<String, String> = emptyMap(),
    val authMode: CoreWebViewAuthState = CoreWebViewAuthState.AuthExpired,
    val partialUserAgent: String? = null,
    val scrollEnabled: Boolean = true,
    val showNavigationButtons: Boolean = false,
    val showHeader: Boolean = true,
    val showFooter: Boolean = true,
    val showDepositFooter: Boolean = true,
    val preventNavigationToAccount: Boolean = false,
    val depositHardRedirectEnabled: Boolean = false,
    val postLoginRedirect: String? = null,
    val onDepositSuccessRedirect: String? = null,
    var onUserInteracted: (() -> Unit)? = null,
    val urlBlockList: List<String>? = emptyList(),
    var onUrlBlocked: ((String) -> Unit)? = null,
    var onLoadError: ((Int?, String?) -> Unit)? = null,
    var onUrlLoaded: ((String) -> Unit)? = null,
    var onMessage: MessageHandler? = null,
    val injectedJavascript: String? = null,
    val appDomain: AppDomain? = null,
    val capabilities: Set<Capability>? = null,
    val bridgeMessageHandlerNames: Set<String>? = null,
    var onPageLoadEvent: ((String, String) -> Unit)? = null
) {
    /**
     * This is left out of equals, hashCode, toString and copy. Calling copy() on a config
     * therefore resets this property to its empty default, and the caller must assign it again.
     * Only the second and third secondary constructors set it during construction.
     */
    var cookiesWithOptions: List<Cookie> = emptyList()

    /**
     * Unlike cookiesWithOptions, this is nullable, so readers must handle both null and the empty
     * default. Like the other body properties, it is left out of copy() and equality. Only the
     * last secondary constructor fills it during construction.
     */
    var preloadedCookies: List<String>? = emptyList()

    /**
     * Whether the config is ready for use. Defaults to true.
     */
    var ready: Boolean = true

    /**
     * Secondary constructor without bridge message handler names
     */
    constructor(
        cookies: Map<String, String> = emptyMap(),
        authMode: CoreWebViewAuthState = CoreWebViewAuthState.AuthExpired,
        partialUserAgent: String? = null,
        scrollEnabled: Boolean = true,
        showNavigationButtons: Boolean = false,
        showHeader: Boolean = true,
        showFooter: Boolean = true,
        showDepositFooter: Boolean = true,
        preventNavigationToAccount: Boolean = false,
        depositHardRedirectEnabled: Boolean = false,
        postLoginRedirect: String? = null,
        onDepositSuccessRedirect: String? = null,
        onUserInteracted: (() -> Unit)? = null,
        urlBlockList: List<String>? = emptyList(),
        onUrlBlocked: ((String) -> Unit)? = null,
        onLoadError: ((Int?, String?) -> Unit)? = null,
        onUrlLoaded: ((String) -> Unit)? = null,
        onMessage: MessageHandler? = null,
        injectedJavascript: String? = null,
        appDomain: AppDomain? = null,
        capabilities: Set<Capability>? = null,
        onPageLoadEvent: ((String, String) -> Unit)? = null
    ) : this(
        cookies = cookies,
        authMode = authMode,
        partialUserAgent = partialUserAgent,
        scrollEnabled = scrollEnabled,
        showNavigationButtons = showNavigationButtons,
        showHeader = showHeader,
        showFooter = showFooter,
        showDepositFooter = showDepositFooter,
        preventNavigationToAccount = preventNavigationToAccount,
        depositHardRedirectEnabled = depositHardRedirectEnabled,
        postLoginRedirect = postLoginRedirect,
        onDepositSuccessRedirect = onDepositSuccessRedirect,
        onUserInteracted = onUserInteracted,
        urlBlockList = urlBlockList,
        onUrlBlocked = onUrlBlocked,
        onLoadError = onLoadError,
        onUrlLoaded = onUrlLoaded,
        onMessage = onMessage,
        injectedJavascript = injectedJavascript,
        appDomain = appDomain,
        capabilities = capabilities,
        bridgeMessageHandlerNames = null,
        onPageLoadEvent = onPageLoadEvent
    )

    /**
     * Secondary constructor for cookies with explicit options
     */
    constructor(
        cookies: Map<String, String>,
        authMode: CoreWebViewAuthState,
        partialUserAgent: String?,
        scrollEnabled: Boolean,
        showNavigationButtons: Boolean,
        showHeader: Boolean,
        showFooter: Boolean,
        showDepositFooter: Boolean,
        preventNavigationToAccount: Boolean,
        depositHardRedirectEnabled: Boolean,
        postLoginRedirect: String?,
        onDepositSuccessRedirect: String?,
        onUserInteracted: (() -> Unit)?,
        urlBlockList: List<String>?,
        onUrlBlocked: ((String) -> Unit)?,
        onLoadError: ((Int?, String?) -> Unit)?,
        onUrlLoaded: ((String) -> Unit)?,
        onMessage: MessageHandler?,
        injectedJavascript: String?,
        appDomain: AppDomain?,
        capabilities: Set<Capability>?,
        bridgeMessageHandlerNames: Set<String>?,
        onPageLoadEvent: ((String, String) -> Unit)?,
        cookiesWithOptions: List<Cookie>
    ) : this(
        cookies = cookies,
        authMode = authMode,
        partialUserAgent = partialUserAgent,
        scrollEnabled = scrollEnabled,
        showNavigationButtons = showNavigationButtons,
        showHeader = showHeader,
        showFooter = showFooter,
        showDepositFooter = showDepositFooter,
        preventNavigationToAccount = preventNavigationToAccount,
        depositHardRedirectEnabled = depositHardRedirectEnabled,
        postLoginRedirect = postLoginRedirect,
        onDepositSuccessRedirect = onDepositSuccessRedirect,
        onUserInteracted = onUserInteracted,
        urlBlockList = urlBlockList,
        onUrlBlocked = onUrlBlocked,
        onLoadError = onLoadError,
        onUrlLoaded = onUrlLoaded,
        onMessage = onMessage,
        injectedJavascript = injectedJavascript,
        appDomain = appDomain,
        capabilities = capabilities,
        bridgeMessageHandlerNames = bridgeMessageHandlerNames,
        onPageLoadEvent = onPageLoadEvent
    ) {
        // This runs after the primary constructor and its property initializers, so it replaces
        // the empty list the initializer put there. Kotlin lets a secondary constructor run code
        // only after delegation, which is why the assignment sits in the body.
        this.cookiesWithOptions = cookiesWithOptions
    }

    /**
     * Secondary constructor that also takes preloaded cookies
     */
    constructor(
        cookies: Map<String, String> = emptyMap(),
        authMode: CoreWebViewAuthState = CoreWebViewAuthState.AuthExpired,
        partialUserAgent: String? = null,
        scrollEnabled: Boolean = true,
        showNavigationButtons: Boolean = false,
        showHeader: Boolean = true,
        showFooter: Boolean = true,
        showDepositFooter: Boolean = true,
        preventNavigationToAccount: Boolean = false,
        depositHardRedirectEnabled: Boolean = false,
        postLoginRedirect: String? = null,
        onDepositSuccessRedirect: String? = null,
        onUserInteracted: (() -> Unit)? = null,
        urlBlockList: List<String>? = emptyList(),
        onUrlBlocked: ((String) -> Unit)? = null,
        onLoadError: ((Int?, String?) -> Unit)? = null,
        onUrlLoaded: ((String) -> Unit)? = null,
        onMessage: MessageHandler? = null,
        injectedJavascript: String? = null,
        appDomain: AppDomain? = null,
        capabilities: Set<Capability>? = null,
        bridgeMessageHandlerNames: Set<String>? = null,
        onPageLoadEvent: ((String, String) -> Unit)? = null,
        cookiesWithOptions: List<Cookie> = emptyList(),
        preloadedCookies: List<String>? = emptyList()
    ) : this(
        cookies = cookies,
        authMode = authMode,
        partialUserAgent = partialUserAgent,
        scrollEnabled = scrollEnabled,
        showNavigationButtons = showNavigationButtons,
        showHeader = showHeader,
        showFooter = showFooter,
        showDepositFooter = showDepositFooter,
        preventNavigationToAccount = preventNavigationToAccount,
        depositHardRedirectEnabled = depositHardRedirectEnabled,
        postLoginRedirect = postLoginRedirect,
        onDepositSuccessRedirect = onDepositSuccessRedirect,
        onUserInteracted = onUserInteracted,
        urlBlockList = urlBlockList,
        onUrlBlocked = onUrlBlocked,
        onLoadError = onLoadError,
        onUrlLoaded = onUrlLoaded,
        onMessage = onMessage,
        injectedJavascript = injectedJavascript,
        appDomain = appDomain,
        capabilities = capabilities,
        bridgeMessageHandlerNames = bridgeMessageHandlerNames,
        onPageLoadEvent = onPageLoadEvent,
        cookiesWithOptions = cookiesWithOptions
    ) {
        // This runs after the delegated constructor has already assigned cookiesWithOptions, so
        // both extra fields end up set. For example, passing preloadedCookies = listOf("a") first
        // leaves the field as emptyList() from its initializer, and then this line replaces it
        // with that one-element list. An explicit null is stored as null and does not fall back to
        // the default.
        this.preloadedCookies = preloadedCookies
    }
}
