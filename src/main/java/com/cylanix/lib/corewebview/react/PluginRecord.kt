/*
 * Holds one plugin's registration data behind the ReactPlugin interface. Most overridden members
 * just return a constructor value, often under a different name: namespace returns url, listeners
 * returns topics, retryPolicy returns delegate, and getEventSink returns resolvePromise. Only
 * scripts, routes and logger can change after construction.
 */
package com.cylanix.lib.corewebview.react

import app.web.Cookie
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.Capability
import common.ResolveCallback
import plugin.PluginHandler
import plugin.PluginLogger

internal class PluginRecord(
    override val id: String,
    override val cookies: Map<String, String>?,
    private val url: String?,
    private val topics: List<String>?,
    override val responseHandler: ((WebViewController, String) -> Unit)?,
    override val messageHandler: ((WebViewController, String) -> Unit)?,
    override val allowedOrigins: Set<String>?,
    private val blockedMethods: Set<Capability>?,
    private val delegate: PluginHandler?,
    private val resolvePromise: ResolveCallback,
) : ReactPlugin {
    /**
     * Returns whatever setMethods last stored, so it is null until setMethods is called.
     */
    override val scripts: List<String>?
        get() = methods

    private var methods: List<String>? = null

    /**
     * Returns the blockedMethods constructor value unchanged.
     */
    override val allowedMethods: Set<Capability>?
        get() = blockedMethods

    override val retryPolicy: PluginHandler?
        get() = delegate

    override fun getEventSink(): ResolveCallback = resolvePromise

    override val namespace: String?
        get() = url

    override val listeners: List<String>?
        get() = topics

    /**
     * Starts empty and null, and callers may reassign both.
     */
    override var routes: List<Cookie> = emptyList()

    override var logger: PluginLogger? = null

    fun setMethods(methods: List<String>?) {
        this.methods = methods
    }
}
