package com.cylanix.libs.prirovo.react

import hub.AccountHub
import hub.AccountHubAction
import hub.AccountHubDelegate
import android.content.Context
import android.util.Log
import app.appdomain.bridge.PriroVoEventMapper
import app.appdomain.bridge.AppDomainMapper
import app.appdomain.bridge.PendingPromiseRegistry
import app.appdomain.bridge.PromiseRegistry
import app.config3.AppDomain2 as AppDomain
import com.facebook.react.ReactHost
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.prirovo.HubLifecycle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import surface.CustomItemSurface
import java.util.concurrent.ConcurrentHashMap

class PriroVoModule internal constructor(
    reactContext: ReactApplicationContext,
    private val argumentsWrapper: WritableMapFactory,
    private val priroVoActionEventEmitter: PriroVoEventHandler,
    private val coroutineScope: CoroutineScope,
    private val priroVoOwner: HubLifecycle,
    private val priroVo: AccountHub,
    private val canHandleQueue: PromiseRegistry = PendingPromiseRegistry(),
    private val navigateQueue: PromiseRegistry = PendingPromiseRegistry(),
    internal val reactHost: ReactHost? = null
) : NativePriroVoModuleSpec(reactContext) {
    companion object {
        const val NAME = "PriroVoModule"
    }

    private var observablePriroVoActionJob: MutableMap<String, Job> = mutableMapOf()
    private val customItemSurfaces = ConcurrentHashMap<String, CustomItemSurface>()
    internal val customItemRenderSignals = ConcurrentHashMap<String, CompletableDeferred<Unit>>()

    @ReactMethod
    override fun addListener(eventName: String) {
        // No-op
    }

    @ReactMethod
    override fun canHandleResult(pageId: String, appDomain: ReadableMap, result: Boolean) {
        // A map that AppDomainMapper cannot read is ignored, and no pending entry is resolved.
        val androidAppDomain = AppDomainMapper.fromReadableMap(appDomain) ?: return
        canHandleQueue.resolve(pageId, androidAppDomain, result)
    }

    @ReactMethod
    override fun customItemDidRender(itemId: String, width: Double, height: Double) {
        // Only completes a signal that already exists for itemId; completing it again has no
        // further effect.
        customItemRenderSignals[itemId]?.complete(Unit)
    }

    @ReactMethod
    override fun dismissAll(promise: Promise) {
        coroutineScope.launch {
            priroVo.dismissAll().await()
            promise.resolve(null)
        }
    }

    @ReactMethod
    override fun getShowBalance(): Boolean = priroVo.showBalance

    @ReactMethod
    override fun initialize(promise: Promise) {
        try {
            priroVoOwner.initialize()
            promise.resolve(null)
        } catch (e: Exception) {
            // The caught exception is not forwarded; JS sees only this code and message.
            promise.reject("AccountHub", "Failed to initialize")
        }
    }

    @ReactMethod
    override fun navigateResult(pageId: String, appDomain: ReadableMap, result: Boolean) {
        val appDomain = AppDomainMapper.fromReadableMap(appDomain) ?: return
        navigateQueue.resolve(pageId, appDomain, result)
    }

    @ReactMethod
    override fun observeActions(appDomain: ReadableMap?) {
        // A missing appDomain or product gives the empty-string key, so all such observers share
        // one job slot.
        val key = appDomain?.getString("product") ?: ""
        priroVoActionEventEmitter.removeListener(key)
        // An active job for this key is kept as is; only a completed or cancelled job is replaced
        // by a new collection.
        if (observablePriroVoActionJob[key] != null) {
            if (observablePriroVoActionJob[key]?.isActive != false) return
        }

        observablePriroVoActionJob[key] =
            priroVo.observeActions(appDomain?.let { AppDomainMapper.fromReadableMap(appDomain) })
                .onEach { event ->
                    priroVoActionEventEmitter.handleNavigateResult(
                        key,
                        PriroVoEventMapper.toReadableMap(event, argumentsWrapper),
                        appDomain
                    )
                    // Ending the hub stops every cached React surface, not only those opened for
                    // this key.
                    if (event is AccountHubAction.PriroVoEndedEvent) {
                        cleanupSurfaces()
                    }
                }.launchIn(coroutineScope)
    }

    @ReactMethod
    override fun presentPriroVoAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                priroVo.present(appDomain?.let { AppDomainMapper.fromReadableMap(it) }).await()
                promise.resolve(null)
            } finally {
                cleanupSurfaces()
            }
        }
    }

    @ReactMethod
    override fun registerDeepLinks(promise: Promise) {
        runCatching {
            priroVoOwner.release()
        }.onFailure { e ->
            promise.reject(e)
        }.onSuccess {
            promise.resolve(null)
        }
    }

    @ReactMethod
    override fun removeListeners(count: Double) {
        // No-op
    }

    @ReactMethod
    override fun setCustomItem(itemId: String?) {
        // Null or empty ids are ignored.
        if (itemId.isNullOrEmpty()) return
        priroVo.setCustomItem(itemId, CustomItemContent(itemId, this))
    }

    @ReactMethod
    override fun setDelegate() {
        priroVo.setDelegate(object : AccountHubDelegate {
            override fun navigate(pageId: String, appDomain: AppDomain): Boolean {
                val promise = CompletableDeferred<Boolean>()
                // Registered before the event is emitted, so an immediate reply finds its pending
                // entry.
                navigateQueue.register(pageId, appDomain, promise)
                val map = argumentsWrapper.createMap().apply {
                    putString("name", "account-hub-internal-event")
                    putMap("data", argumentsWrapper.createMap().apply {
                        putString("type", "navigate")
                        putString("pageId", pageId)
                        putMap("appDomain", AppDomainMapper.toReadableMap(appDomain, argumentsWrapper))
                    })
                }
                priroVoActionEventEmitter.observeActions(map)
                // Blocks the calling thread until navigateResult resolves this pageId and
                // appDomain in navigateQueue, because the delegate has to return a plain Boolean.
                return runBlocking { promise.await() }
            }

            override fun canHandle(pageId: String, appDomain: AppDomain): Boolean {
                val promise = CompletableDeferred<Boolean>()
                canHandleQueue.register(pageId, appDomain, promise)
                val map = argumentsWrapper.createMap().apply {
                    putString("name", "account-hub-internal-event")
                    putMap("data", argumentsWrapper.createMap().apply {
                        putString("type", "canHandle")
                        putString("pageId", pageId)
                        putMap("appDomain", AppDomainMapper.toReadableMap(appDomain, argumentsWrapper))
                    })
                }
                priroVoActionEventEmitter.observeActions(map)
                // Same synchronous wait as navigate, resolved by canHandleResult through
                // canHandleQueue.
                return runBlocking { promise.await() }
            }
        })
    }

    @ReactMethod
    override fun setShowBalance(show: Boolean) {
        priroVo.showBalance = show
    }

    @ReactMethod
    override fun unsetCustomItem(itemId: String?) {
        if (itemId.isNullOrEmpty()) return
        // Stopping the surface is posted to the main thread, while the hub removal below runs at
        // once on the caller's thread, so the two may finish in either order.
        coroutineScope.launch(Dispatchers.Main) {
            customItemSurfaces.remove(itemId)?.stop()
        }
        priroVo.removeCustomItem(itemId)
    }

    @ReactMethod
    override fun unsubscribeActionObserver(appDomain: ReadableMap?) {
        val key = appDomain?.getString("product") ?: ""
        priroVoActionEventEmitter.addListener(key)
        // The job is cancelled and dropped only when the emitter reports false for this key.
        if (!priroVoActionEventEmitter.canHandleResult(key)) {
            observablePriroVoActionJob[key]?.cancel()
            observablePriroVoActionJob.remove(key)
        }
    }

    /**
     * Surfaces are stopped on the main thread; failures are logged rather than rethrown so the
     * finally and onEach callers keep running.
     */
    private suspend fun cleanupSurfaces() = withContext(Dispatchers.Main) {
        try {
            customItemSurfaces.values.forEach { it.stop() }
            customItemSurfaces.clear()
        } catch (e: Exception) {
            Log.e(NAME, "Failed to cleanup React surfaces", e)
        }
    }

    /**
     * Returns the cached surface for itemId or creates one; appDomain is read only on creation.
     */
    internal fun obtainCustomItemSurface(
        context: android.content.Context,
        itemId: String,
        appDomain: AppDomain?
    ): CustomItemSurface = customItemSurfaces.getOrPut(itemId) {
        // Without a ReactHost this throws IllegalStateException and nothing is cached for itemId.
        val host = reactHost
            ?: error(
                "AccountHub custom items require a ReactHost, but the host Application does not " +
                    "implement com.facebook.react.ReactApplication. Make your Application implement " +
                    "ReactApplication and expose reactHost (the default React Native template " +
                    "already does this)."
            )
        host.createSurface(context, itemId, appDomain?.let { AppDomainMapper.toBundle(it) })
    }
}
