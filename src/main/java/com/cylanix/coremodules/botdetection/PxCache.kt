/*
 * Holds the single deferred that resolves to the active BotDetectionClient. configure starts
 * BasePx initialisation, and its callback completes the deferred with BasePx on success or NoOpPx
 * on failure. get suspends on that deferred and pushes the client's visitor id into the cookie
 * plugin, while current only peeks. Each step is reported both to the event sink flow and to
 * CorePxLogger.
 */
package com.cylanix.coremodules.botdetection

import android.app.Application
import com.cylanix.coremodules.px.contract.PxEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * PxCache class is a low-level API for CorePx library, it initialises the Px SDK and caches
 * the resulting implementation, but lacks autopx functionality
 */
internal class PxCache(
    private val cookiesPlugin: BotPluginHost,
    private val scope: CoroutineScope,
    private val basePx: BotDetectionClient,
    private val noOpPx: BotDetectionClient,
    private val eventLogger: EventSink,
    private val logEventUseCase: CorePxLogger
) : BotSession {
    private var initialised: Boolean? = null

    /**
     * Created incomplete so that get calls made before configure suspend until the first
     * initialisation finishes.
     */
    private var pendingDeferred = CompletableDeferred<BotDetectionClient>()

    // Replaces an already completed deferred when asked to, so a new initialisation can complete it
    private fun getDeferred(forceProductionX: Boolean = false) = synchronized(PxCache::class.java) {
        // Only configure passes true; an incomplete deferred is kept, so overlapping configure
        // calls share it and earlier waiters still get completed. The lock is the class object,
        // shared by all instances.
        if (forceProductionX && pendingDeferred.isCompleted) {
            pendingDeferred = CompletableDeferred()
            pendingDeferred
        } else {
            pendingDeferred
        }
    }

    private fun handleDeferred(deferred: CompletableDeferred<BotDetectionClient>, result: Boolean) {
        when (result) {
            true -> {
                logEvent("initialise-success", mapOf(
                    "msg" to "init Px succeeded, using BasePx",
                    "appId" to "YOUR_PX_APP_ID"
                ))
                // complete has no effect on an already completed deferred, so only the first
                // result reaches it.
                deferred.complete(basePx)
            }

            false -> {
                logEvent("failed-to-initialise", mapOf(
                    "msg" to "init Px failed, using NoOpPx",
                    "appId" to "YOUR_PX_APP_ID"
                ))
                deferred.complete(noOpPx)
            }
        }
    }

    private fun logEvent(eventName: String, params: Map<String, String>) {
        // The flow emission runs in a coroutine, while the logger call runs synchronously on the
        // caller's thread.
        scope.launch {
            eventLogger.emit(PxEvent(eventName, params))
        }
        logEventUseCase.logEvent(eventName, params)
    }

    override suspend fun get(): BotDetectionClient {
        val px = getDeferred().await()
        // Runs on every get, so the cookie follows whichever client resolved, for example an empty
        // id from NoOpPx.
        cookiesPlugin.setPluginKey(px.visitorId)
        return px
    }

    override fun current(): BotDetectionClient? {
        // Non-suspending; null until the current deferred completes.
        val deferred = getDeferred()
        return if (deferred.isCompleted) deferred.getCompleted() else null
    }

    override fun configure(application: Application, enabled: Boolean) {
        initialised = enabled
        // Taken before initialize so the callback completes this fresh deferred even if it fires
        // synchronously.
        val result = getDeferred(true)

        logEvent("px-start-initialise", mapOf("application" to "$application"))
        basePx.initialize(
            application = application,
            appId = "YOUR_PX_APP_ID",
            useStaging = enabled
        ) { px -> handleDeferred(result, px) }
    }
}
