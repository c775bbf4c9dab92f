/*
 * Bridges an AccountHub to React Native. JavaScript calls are forwarded to the hub, and the hub's
 * results, actions and delegate questions come back as promises or emitted events. For a delegate
 * question (navigate or canHandle), a deferred is parked in a registry keyed by page id and app
 * domain, an event is emitted, and the call blocks until JavaScript answers through navigateResult
 * or canHandleResult. Custom items are drawn through React surfaces cached per item id. These
 * surfaces are stopped when a presentation finishes, an ended action arrives or the item is unset.
 * The composable wrapper first prewarms a surface off-screen and waits for its render signal, then
 * hosts it in Compose at the height of its content.
 */
package com.cylanix.libs.prirovo.react

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import app.appdomain.bridge.fromReadableMap
import app.appdomain.bridge.toBundle
import app.appdomain.bridge.toReadableMap
import app.appdomain.bridge.PendingPromiseRegistry
import app.appdomain.bridge.PromiseRegistry
import app.config3.AppDomain2 as AppDomain
import com.cylanix.libs.prirovo.HubLifecycle
import com.facebook.react.ReactHost
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.ReactInstanceEventListener
import hub.AccountHub
import app.prirovo.PriroVoAction as AccountHubAction
import hub.AccountHubDelegate
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.facebook.react.interfaces.fabric.ReactSurface as CustomItemSurface
import com.facebook.react.interfaces.fabric.ReactSurface as SurfaceHandle

/**
 * The two registries default to separate PendingPromiseRegistry instances, one per delegate
 * question kind, so navigate and canHandle answers are never matched against each other. reactHost
 * is optional, but custom item surfaces cannot be created without it.
 */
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

    /**
     * Observation jobs keyed by the domain's product string. A null domain or a null product uses
     * the empty key. At most one active job is kept per key.
     */
    private var observablePriroVoActionJob: MutableMap<String, Job> = mutableMapOf()
    /**
     * Surfaces created by obtainCustomItemSurface, keyed by item id. Entries are stopped and
     * dropped by cleanupSurfaces or unsetCustomItem.
     */
    private val customItemSurfaces = ConcurrentHashMap<String, CustomItemSurface>()
    /**
     * Pending first-render signals keyed by surface module name, which is the item id passed to
     * createSurface. The wrapper adds a signal before starting a surface, and customItemDidRender
     * completes it.
     */
    internal val customItemRenderSignals = ConcurrentHashMap<String, CompletableDeferred<Unit>>()

    @ReactMethod
    override fun addListener(eventName: String) {
        // No-op
    }

    @ReactMethod
    override fun canHandleResult(pageId: String, appDomain: ReadableMap, result: Boolean) {
        // A map that does not convert returns early and leaves the matching deferred unresolved,
        // so the blocked canHandle call keeps waiting.
        val androidAppDomain = appDomain.fromReadableMap() ?: return
        canHandleQueue.resolve(pageId, androidAppDomain, result)
    }

    @ReactMethod
    override fun customItemDidRender(itemId: String, width: Double, height: Double) {
        // If no signal is pending (it already timed out or was never added), nothing happens. The
        // reported size is unused because the wrapper measures the view itself.
        customItemRenderSignals[itemId]?.complete(Unit)
    }

    @ReactMethod
    override fun dismissAll(promise: Promise) {
        // The work runs on the module scope, so the bridge call returns at once. Cancellation also
        // lands in the catch, since CancellationException is an Exception.
        coroutineScope.launch {
            try {
                priroVo.dismissAll().await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(e)
            }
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
            // The caught exception is not passed on; JavaScript sees only this code and message.
            promise.reject("AccountHub", "Failed to initialize")
        }
    }

    @ReactMethod
    override fun navigateResult(pageId: String, appDomain: ReadableMap, result: Boolean) {
        // As in canHandleResult, an unconvertible map leaves the blocked navigate call waiting.
        val appDomain = appDomain.fromReadableMap() ?: return
        navigateQueue.resolve(pageId, appDomain, result)
    }

    @ReactMethod
    override fun observeActions(appDomain: ReadableMap?) {
        val key = appDomain?.getString("product") ?: ""
        // The emitter listener is added on every call, even when an active job already exists and
        // the method returns below.
        priroVoActionEventEmitter.addListener(key)
        if (observablePriroVoActionJob[key] != null) {
            // Returns only while the existing job is still active; a finished or cancelled job is
            // replaced below.
            if (observablePriroVoActionJob[key]?.isActive != false) return
        }

        // The hub flow is collected in coroutineScope. Each action is converted with
        // argumentsWrapper and handed to the emitter together with the key and the raw domain map.
        observablePriroVoActionJob[key] =
            priroVo.observeActions(appDomain?.let { appDomain.fromReadableMap() })
                .onEach { event ->
                    priroVoActionEventEmitter.handleNavigateResult(
                        key,
                        event.toReadableMap(argumentsWrapper),
                        appDomain
                    )
                    // An ended action stops and clears every cached surface, not just those of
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
                // Suspends until the presentation completes. The finally clears surfaces after
                // success, failure or cancellation alike.
                priroVo.present(appDomain?.let { it.fromReadableMap() }).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(e)
            } finally {
                cleanupSurfaces()
            }
        }
    }

    @ReactMethod
    override fun registerDeepLinks(promise: Promise) {
        // Calls the owner's release and settles the promise by the outcome; any Throwable, not
        // only Exception, rejects.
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
        if (itemId.isNullOrEmpty()) return
        priroVo.setCustomItem(itemId, CustomItemContent(itemId, this))
    }

    @ReactMethod
    override fun setDelegate() {
        // Installs a delegate whose two answers come from JavaScript. Both methods block the hub's
        // calling thread with runBlocking and have no timeout, so each returns only after the
        // matching result method resolves its deferred.
        priroVo.setDelegate(object : AccountHubDelegate {
            override fun navigate(pageId: String, appDomain: AppDomain): Boolean {
                val promise = CompletableDeferred<Boolean>()
                // Registered before the event is emitted, so an answer that arrives immediately
                // finds its deferred.
                navigateQueue.register(pageId, appDomain, promise)
                // Payload shape: {name: "account-hub-internal-event", data: {type: "navigate",
                // pageId, appDomain}}. canHandle differs only in type.
                val map = argumentsWrapper.createMap().apply {
                    putString("name", "account-hub-internal-event")
                    putMap("data", argumentsWrapper.createMap().apply {
                        putString("type", "navigate")
                        putString("pageId", pageId)
                        putMap("appDomain", appDomain.toReadableMap(argumentsWrapper))
                    })
                }
                priroVoActionEventEmitter.observeActions(map)
                // Waits until navigateResult calls navigateQueue.resolve with the same page id and
                // domain.
                return runBlocking { promise.await() }
            }

            override fun canHandle(pageId: String, appDomain: AppDomain): Boolean {
                val promise = CompletableDeferred<Boolean>()
                // Mirrors navigate but uses canHandleQueue, which is answered by canHandleResult.
                canHandleQueue.register(pageId, appDomain, promise)
                val map = argumentsWrapper.createMap().apply {
                    putString("name", "account-hub-internal-event")
                    putMap("data", argumentsWrapper.createMap().apply {
                        putString("type", "canHandle")
                        putString("pageId", pageId)
                        putMap("appDomain", appDomain.toReadableMap(argumentsWrapper))
                    })
                }
                priroVoActionEventEmitter.observeActions(map)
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
        // The stop is launched on the main thread, so removeCustomItem below may run before the
        // surface has stopped.
        coroutineScope.launch(Dispatchers.Main) {
            customItemSurfaces.remove(itemId)?.stop()
        }
        priroVo.removeCustomItem(itemId)
    }

    @ReactMethod
    override fun unsubscribeActionObserver(appDomain: ReadableMap?) {
        val key = appDomain?.getString("product") ?: ""
        priroVoActionEventEmitter.removeListener(key)
        // The job is cancelled only when the emitter's canHandleResult reports false for this key
        // after the listener is removed; otherwise collection continues.
        if (!priroVoActionEventEmitter.canHandleResult(key)) {
            observablePriroVoActionJob[key]?.cancel()
            observablePriroVoActionJob.remove(key)
        }
    }

    /**
     * Surfaces are stopped on the main thread. If any stop throws, the error is logged and the map
     * is not cleared.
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
     * Returns the cached surface for the item, or creates one with itemId as the module name and
     * the domain bundle as initial props. Without reactHost, error throws IllegalStateException
     * and nothing is cached.
     */
    internal fun obtainCustomItemSurface(
        context: android.content.Context,
        itemId: String,
        appDomain: AppDomain?
    ): CustomItemSurface = customItemSurfaces.getOrPut(itemId) {
        val host = reactHost
            ?: error(
                "AccountHub custom items require a ReactHost, but the host Application does not " +
                    "implement com.facebook.react.ReactApplication. Make your Application implement " +
                    "ReactApplication and expose reactHost (the default React Native template " +
                    "already does this)."
            )
        host.createSurface(context, itemId, appDomain?.let { it.toBundle() })
    }
}

// Suspends until the host has a current React context.
private suspend fun awaitReactContext(host: ReactHost) {
    if (host.currentReactContext != null) return
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : ReactInstanceEventListener {
            override fun onReactContextInitialized(context: ReactContext) {
                host.removeReactInstanceEventListener(this)
                // The isActive check avoids resuming after cancellation or after the recheck below
                // has already resumed.
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        host.addReactInstanceEventListener(listener)
        // Rechecks after registering to cover initialization that finished between the first check
        // and addReactInstanceEventListener. Without this, the listener could wait for an event
        // that has already passed.
        if (host.currentReactContext != null) {
            host.removeReactInstanceEventListener(listener)
            if (continuation.isActive) continuation.resume(Unit)
        }
        // Removes the listener if the waiting coroutine is cancelled first.
        continuation.invokeOnCancellation { host.removeReactInstanceEventListener(listener) }
    }
}

/**
 * Follows baseContext through ContextWrapper layers until an Activity is found. A chain that ends
 * in a non-wrapper context returns null.
 */
private fun findActivity(context: Context): Activity? {
    var current: Context = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * Wraps the React Native view for the PriroVo custom item.
 *
 * Before Compose adopts the view, it is briefly attached, invisible, to the
 * activity content so the surface can start and render, then detached again.
 */
@Composable
internal fun PriroVoReactSurfaceWrapper(
    host: ReactHost?,
    view: View?,
    surface: SurfaceHandle,
    renderSignals: ConcurrentHashMap<String, CompletableDeferred<Unit>>,
) {
    val localView = view ?: run {
        Log.e("PriroVoModule", "Surface view is null, cannot render PriroVo custom item")
        return
    }

    // A null view, or one that is not a ViewGroup, is logged and nothing is rendered.
    val viewGroup = localView as? ViewGroup ?: run {
        Log.e(
            "PriroVoModule",
            "Surface view is not a ViewGroup, cannot render PriroVo custom item",
        )
        return
    }

    val context = LocalContext.current
    val density = LocalDensity.current
    var measuredHeight by remember { mutableIntStateOf(0) }
    // Starts true when the surface is running and already has children, which skips the off-screen
    // pass. A running surface with no children is still attached off-screen but is not restarted.
    var prewarmed by remember {
        mutableStateOf(surface.isRunning && viewGroup.childCount > 0)
    }

    LaunchedEffect(viewGroup, surface) {
        if (prewarmed) return@LaunchedEffect
        // Waits for a React context so the surface is not started before the host is ready.
        if (host != null) awaitReactContext(host)

        val activity = findActivity(context)
        // With no Activity, container is null. The view is then placed in a detached hostLayout
        // and still started, but it is never attached to a window.
        val container = activity?.findViewById<ViewGroup>(android.R.id.content)
        val hostLayout =
            FrameLayout(context).apply {
                // INVISIBLE rather than GONE, so the view is still measured and laid out while
                // hidden.
                visibility = View.INVISIBLE
            }

        (viewGroup.parent as? ViewGroup)?.removeView(viewGroup)
        container?.addView(
            hostLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        hostLayout.addView(
            viewGroup,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ),
        )

        // Only a stopped surface is started. The wait ends after 5000 ms even without
        // customItemDidRender, so a missing render report delays the item by at most five seconds.
        if (!surface.isRunning) {
            val renderSignal = CompletableDeferred<Unit>()
            renderSignals[surface.moduleName] = renderSignal
            surface.start()
            withTimeoutOrNull(5_000) {
                renderSignal.await()
            }
            // Removed on both outcomes, so a late customItemDidRender finds nothing.
            renderSignals.remove(surface.moduleName)
        }

        // Detaches the view so it has no parent when the Compose host adopts it. Setting prewarmed
        // recomposes and passes the check below.
        hostLayout.removeView(viewGroup)
        container?.removeView(hostLayout)
        prewarmed = true
    }

    // Nothing is emitted until prewarming ends.
    if (!prewarmed) return

    // Remembered so the same FrameLayout survives recompositions and the effects keyed on it do
    // not rerun.
    val hostLayout = remember {
        FrameLayout(context)
    }

    // Moves viewGroup into the Compose-owned layout, first removing it from any parent, since a
    // view can have only one. Disposal detaches it again.
    DisposableEffect(hostLayout, viewGroup) {
        (viewGroup.parent as? ViewGroup)?.removeView(viewGroup)
        hostLayout.addView(
            viewGroup,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        onDispose {
            hostLayout.removeView(viewGroup)
        }
    }

    DisposableEffect(hostLayout) {
        val layoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                // Height is the largest child bottom in pixels. Example: bottoms of 120 and 300
                // give 300, which at density 2.0 becomes a 150.dp modifier.
                val adoptedChildHeight =
                    (0 until viewGroup.childCount).maxOfOrNull { index ->
                        viewGroup.getChildAt(index).bottom
                    } ?: 0
                // Zero and unchanged heights are ignored, so an empty first layout does not
                // collapse the item and repeated layouts do not recompose.
                if (adoptedChildHeight > 0 && adoptedChildHeight != measuredHeight) {
                    measuredHeight = adoptedChildHeight
                }
            }
        viewGroup.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        onDispose {
            viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    val hostedModifier =
        Modifier
            .fillMaxWidth()
            .then(
                if (measuredHeight > 0) {
                    Modifier.height(with(density) { measuredHeight.toDp() })
                } else {
                    Modifier
                },
            )

    // animateContentSize animates the change from the unmeasured size to the measured height.
    AndroidView(
        factory = {
            // Detach the host layout from any previous parent before adopting it.
            (hostLayout.parent as? ViewGroup)?.removeView(hostLayout)
            hostLayout
        },
        modifier = hostedModifier.animateContentSize(),
        onRelease = { releasedLayout ->
            (releasedLayout.parent as? ViewGroup)?.removeView(releasedLayout)
        },
    )
}
