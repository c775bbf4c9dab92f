/*
 * Registers a profiling-session plugin with the web-view plugin registry. A process-wide instance,
 * built on first use, wires in the shared registry, the service locator and the AWTmx constructor.
 * registerAwTmx resolves ICoreConfig from the locator and needs its context set beforehand. It
 * then builds a session through the factory and registers it, paired with a fresh Initializable.
 */
package com.cylanix.core.libs.accounttmx

import android.content.Context
import com.cylanix.android.threatmetrix.AWTmx
import com.cylanix.android.threatmetrix.ProfilingSession
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import tmx.Initializable
import tmx.PluginRegistration

class AccountTmx internal constructor(
    private val pluginRegistry: PluginRegistrar,
    private val ioc: CoreIoC,
    private val awTmxFactory: (Context) -> ProfilingSession
) {
    companion object {
        private val shared by lazy { createInstance() }
        fun getInstance(): AccountTmx = shared

        private fun createInstance(): AccountTmx {
            return AccountTmx(
                PluginRegistry.instance,
                ServiceLocator.instance,
                ::AWTmx
            )
        }
    }

    /**
     * Looked up on every access rather than cached, so a config registered after construction is
     * still found; a missing one throws IllegalArgumentException.
     */
    private val config: ICoreConfig
        get() =
            ioc.get(ICoreConfig::class.java)
                ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    fun registerAwTmx() {
        val context = this.config.context
        requireNotNull(context) { "Please make sure to setContext on ICoreConfig" }

        // Each call builds a new session from the factory and registers it again.
        val awTmx = awTmxFactory(context)

        this.pluginRegistry.registerPlugin(
            PluginRegistration(
                awTmx,
                Initializable()
            )
        )
    }
}
