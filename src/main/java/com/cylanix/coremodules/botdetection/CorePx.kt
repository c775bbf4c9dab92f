/*
 * Entry point of the bot-detection module. configure must run first: it starts initialisation
 * through BotSession, registers this object in the container and registers the cookie plugin. The
 * header, failure and user-id calls each launch a coroutine in the shared scope that waits for
 * BotSession to resolve a client and then forwards to it, so the returned deferreds complete only
 * after initialisation finishes.
 */
package com.cylanix.coremodules.botdetection

import android.app.Application
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.px.contract.ICorePx
import com.cylanix.coremodules.px.contract.PxEvent
import com.cylanix.coremodules.px.contract.PxResult
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.Interceptor

internal class CorePx(
    private val ioc: CoreIoC,
    private val pluginRegistry: PluginRegistrar,
    private val cookiesPlugin: BotPluginHost,
    private val scope: CoroutineScope,
    private val cache: BotSession,
    override val events: Flow<PxEvent>
) : BotConfigurator, ICorePx {

    companion object {
        /**
         * Built on first access by CorePxFactory.create, so all callers share one object graph and
         * one coroutine scope.
         */
        val instance: CorePx by lazy {
            CorePxFactory.create()
        }
    }

    /**
     * Reads the cached client without waiting, so it is empty until initialisation completes and
     * also while the fallback client is active.
     */
    override val vid
        get() = cache.current()?.visitorId ?: ""

    override fun getRequestHeadersAsync(url: String): Deferred<Map<String, String>> {
        val result = CompletableDeferred<Map<String, String>>()
        // The deferred is returned at once and completes only after cache.get() resumes; a null
        // header map becomes an empty one.
        scope.launch {
            val px = cache.get()
            result.complete(px.validateToken(url) ?: emptyMap())
        }

        return result
    }

    override val interceptor: Interceptor
        get() = AutoPx(cache)


    override fun handleFailedRequestAsync(
        statusCode: Int,
        responseBody: String
    ): Deferred<PxResult?> {
        val result = CompletableDeferred<PxResult?>()

        scope.launch {
            val px = cache.get()
            result.complete(px.fetchToken(statusCode, responseBody))
        }

        return result
    }

    override fun configure(application: Application, debug: Boolean) {
        cache.configure(application, debug)
        // Any exception from either registration is rethrown as IllegalStateException, after
        // cache.configure above has already run.
        try {
            ioc.register(ICorePx::class.java,this)
            pluginRegistry.registerPlugin(cookiesPlugin)
        } catch (e: Exception) {
            throw IllegalStateException("CorePx already initialized and registered. Please only call initialize once")
        }
    }

    override fun setUserId(userId: String?) {
        scope.launch {
            val px = cache.get()
            px.setUserId(userId)
        }
    }
}
