/*
 * Builds the bot-detection object graph by hand. One logger, event sink, scope and cookie plugin
 * are shared by BasePx, PxCache and CorePx. As a result, the visitor id that PxCache sets reaches
 * the same plugin that CorePx registers, and events from BasePx and PxCache reach the flow that
 * CorePx exposes.
 */
package com.cylanix.coremodules.botdetection

import com.cylanix.coremodules.webview.plugins.PluginRegistry
import app.ioc.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal abstract class CorePxFactory {
    companion object {
        /**
         * Creates CorePx instance with its dependencies, used by the lazy CorePx instance
         */
        fun create(): CorePx {
            val ioc = ServiceLocator.getInstance()
            val pxEventSink = FlowEventSink()
            val corePxLogger = CorePxLogger(ioc)
            // Default-dispatcher scope shared by BasePx, PxCache and CorePx for all their
            // background work.
            val scope = CoroutineScope(Dispatchers.Default)

            val evreRenSdkWrapper = EvreRenSdkWrapper(corePxLogger)
            val pluginRegistrar = PluginRegistry.instance
            val cookiesPlugin = CookiesPlugin()
            val basePx = BasePx(
                cookiesPlugin,
                evreRenSdkWrapper,
                pxEventSink,
                scope,
                corePxLogger
            )
            // Fallback client that PxCache hands out when BasePx reports a failed initialisation.
            val noOpPx = NoOpPx()
            val px = PxCache(
                cookiesPlugin,
                scope,
                basePx,
                noOpPx,
                pxEventSink,
                corePxLogger
            )
            return CorePx(
                ioc,
                pluginRegistrar,
                cookiesPlugin,
                scope,
                px,
                pxEventSink.getFlow()
            )
        }
    }
}
