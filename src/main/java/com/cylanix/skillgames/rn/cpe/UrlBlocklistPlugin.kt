package com.cylanix.skillgames.rn.cpe

import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.WebViewPlugin

/**
 * WebView plugin that sets the new-support-UI cookie, exposes two replaceable URL
 * pattern lists and hands the URLs it receives to `openExternal`.
 */
class UrlBlocklistPlugin(openExternal: (String) -> Unit) : WebViewPlugin {

    /** Hands this plugin to [add] at most once. */
    fun registerOnce(add: (WebViewPlugin) -> Unit) {
        // The flag is set only after add returns, so a later call retries if add throws.
        if (registered) return
        add(this)
        registered = true
    }

    fun setBlocklist(patterns: List<String>) {
        // Copies the input, so later changes to the caller's list do not reach the plugin.
        blocklist = patterns.toList()
    }

    fun setAllowlist(patterns: List<String>) {
        allowlist = patterns.toList()
    }

    override val cookies = mapOf("fd-app-new-support-ui" to "true")

    override val id = "cylanix/faceoff/url-blocklist"

    /**
     * Reads the current blocklist on every access, so a replaced list takes effect without
     * registering again.
     */
    override val listeners: List<String> get() = blocklist

    override val scripts: List<String> get() = allowlist

    private var registered = false

    private val openExternalHandler: (WebViewController, String) -> Unit = { _, url -> openExternal(url) }

    // Each list is swapped for a fresh copy rather than changed in place.
    @Volatile
    private var blocklist: List<String> = emptyList()

    @Volatile
    private var allowlist: List<String> = emptyList()

    override val responseHandler get() = openExternalHandler
}
