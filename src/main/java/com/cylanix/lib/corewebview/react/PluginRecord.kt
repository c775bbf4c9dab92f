package com.cylanix.lib.corewebview.react

import common.PluginRetryPolicy
import common.ResolveCallback

/**
 * Plugin data passed to the registry. Most overrides return constructor values unchanged, but
 * scripts stays null until setMethods is called.
 */
internal class PluginRecord(
    override val id: String,
    override val cookies: Map<String, Any?>?,
    private val url: String?,
    private val topics: List<String>?,
    override val responseHandler: Function2<String, String, Unit>?,
    override val messageHandler: Function2<String, String, Unit>?,
    override val allowedOrigins: Set<String>?,
    private val blockedMethods: Set<String>?,
    private val delegate: PluginRetryPolicy?,
    private val resolvePromise: ResolveCallback,
) : ReactPlugin {
    override val scripts: List<ScriptData>?
        get() = methods

    private var methods: List<ScriptData>? = null

    override val allowedMethods: Set<String>?
        get() = blockedMethods

    override val retryPolicy: PluginRetryPolicy?
        get() = delegate

    override val eventSink: ResolveCallback
        get() = resolvePromise

    override val namespace: String?
        get() = url

    override val listeners: List<String>?
        get() = topics

    /**
     * routes starts empty and logger starts null. Both can be reassigned after construction.
     */
    override var routes: List<String> = emptyList()

    override var logger: ResolveCallback? = null

    fun setMethods(methods: List<ScriptData>?) {
        this.methods = methods
    }
}
