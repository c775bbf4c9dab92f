package com.cylanix.coremodules.webview.plugins

import app.web.Cookie
import com.cylanix.coremodules.webview.WebViewController
import plugin.PluginHandler
import plugin.PluginLogger

/**
 * Only id has no default in WebViewPluginDefaults; implementations forward every other member
 * there or override it, as InternalNavigationPlugin does for getAllowedMethods.
 */
interface WebViewPlugin {

    // Default implementations of the optional plugin members.
    object WebViewPluginDefaults {
        /**
         * Each default ignores the plugin argument and returns a fixed value.
         */
        @JvmStatic
        fun getAllowedMethods(webViewPlugin: WebViewPlugin): Set<Capability>? {
            // A null default means the plugin declares nothing for that member, so callers must
            // null-check these results.
            return null
        }

        @JvmStatic
        fun getCookies(webViewPlugin: WebViewPlugin): Map<String, String>? {
            return null
        }

        @JvmStatic
        fun getMessageHandler(webViewPlugin: WebViewPlugin): ((WebViewController, String) -> Unit)? {
            return null
        }

        @JvmStatic
        fun getNamespace(webViewPlugin: WebViewPlugin): String? {
            return null
        }

        @JvmStatic
        fun getResponseHandler(webViewPlugin: WebViewPlugin): ((WebViewController, String) -> Unit)? {
            return null
        }

        @JvmStatic
        fun getRetryPolicy(webViewPlugin: WebViewPlugin): PluginHandler? {
            return null
        }

        /**
         * Routes are the one default that is an empty list rather than null, so callers can
         * iterate it without a null check.
         */
        @JvmStatic
        fun getRoutes(webViewPlugin: WebViewPlugin): List<Cookie> {
            return emptyList()
        }

        @JvmStatic
        fun getScripts(webViewPlugin: WebViewPlugin): List<String>? {
            return null
        }

        @JvmStatic
        fun getListeners(webViewPlugin: WebViewPlugin): List<String>? {
            return null
        }

        @JvmStatic
        fun getLogger(webViewPlugin: WebViewPlugin): PluginLogger? {
            return null
        }

        @JvmStatic
        fun getAllowedOrigins(webViewPlugin: WebViewPlugin): Set<String>? {
            return null
        }
    }

    /** Unique among the registered plugins. */
    val id: String

    /** Url patterns (regular expressions) that the plugin blocks; a blocked url goes to responseHandler. */
    val listeners: List<String>?
        get() = WebViewPluginDefaults.getListeners(this)

    /** Told of the web view's navigation events. */
    val logger: PluginLogger?
        get() = WebViewPluginDefaults.getLogger(this)

    /** Told of each url the web view loads. */
    val messageHandler: ((WebViewController, String) -> Unit)?
        get() = WebViewPluginDefaults.getMessageHandler(this)

    /** Gets each blocked url (see listeners). */
    val responseHandler: ((WebViewController, String) -> Unit)?
        get() = WebViewPluginDefaults.getResponseHandler(this)

    /** Topics the plugin listens to without answering them. */
    val allowedOrigins: Set<String>?
        get() = WebViewPluginDefaults.getAllowedOrigins(this)

    /** Topics (with version and methods) the plugin answers; one plugin a topic. */
    val allowedMethods: Set<Capability>?
        get() = WebViewPluginDefaults.getAllowedMethods(this)

    /** Handles the messages of allowedMethods' topics, and those of allowedOrigins' without a promise. */
    val retryPolicy: PluginHandler?
        get() = WebViewPluginDefaults.getRetryPolicy(this)

    /** Cookies set for the web view's pages. */
    val cookies: Map<String, String>?
        get() = WebViewPluginDefaults.getCookies(this)

    /** Name of a JavaScript interface the plugin adds to the page. */
    val namespace: String?
        get() = WebViewPluginDefaults.getNamespace(this)

    /** Scripts injected into the page. */
    val scripts: List<String>?
        get() = WebViewPluginDefaults.getScripts(this)

    /** Cookies, with their options, set for the web view's pages. */
    val routes: List<Cookie>
        get() = WebViewPluginDefaults.getRoutes(this)
}
