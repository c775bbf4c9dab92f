package app.overlay

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import chat.salesforce.EventStream
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import flow.ChatSessionState
import app.chat.overlay.OverlayConfig
import app.chat.overlay.OverlayContent
import app.chat.overlay.OverlayLifecycle
import logging.Logger
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow

/**
 * Floating chat overlay attached to the host activity's window via WindowManager.
 */
object ChatOverlayManager {

    private val size = FloatingButtonDimens(56.dp)
    private const val edgePadding = 8 // dp

    private var overlayView: ComposeView? = null
    private var lifecycleOwner: OverlayLifecycle? = null
    private var activityRef: WeakReference<Activity>? = null
    private var windowManagerRef: WeakReference<WindowManager>? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var attached = false

    // Current screen dimensions (updated on attach)
    private var screenWidth = 0
    private var screenHeight = 0
    private var margin = 0
    private var density = 1f
    private var centerOffset = 0  // horizontal inset of the agent circle within the window

    // Current position
    private var posX = 0f
    private var posY = 0f

    // Cached SDK state for show/hide
    private var overlayState: OverlayConfig? = null

    fun getOverlayState(): OverlayConfig? = overlayState
    fun getSize(): FloatingButtonDimens = size

    // Saved position for restoring after re-attach
    private var savedX: Int? = null
    private var savedY: Int? = null

    /**
     * Attach the overlay to the given activity's view hierarchy.
     *
     * If the window token is not yet available (e.g. the activity is still
     * initialising), the attachment is retried via a post to the decor view.
     */
    fun attach(activity: Activity): Boolean {
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.warn("Cannot attach overlay: activity is finishing/destroyed")
            return false
        }

        val decorView = activity.window?.decorView
        val windowToken = decorView?.windowToken
        if (windowToken == null) {
            Logger.debug("Window token not yet available, deferring attachment")
            // Returns false for now. The retry runs from the decor view's queue through
            // attachDeferred, which re-checks state before attaching.
            activity.window.decorView.post {
                attachDeferred(activity)
            }
            return false
        }

        // Callers must pass a ComponentActivity, because the cast throws otherwise. show() filters
        // out other hosts before reaching here.
        val componentActivity = activity as ComponentActivity
        val lifecycle = OverlayLifecycle()

        // Read current overlay state; skip if not yet configured (show() not called)
        val sdkState = overlayState ?: return false

        // Calculate screen metrics
        val displayMetrics = componentActivity.resources.displayMetrics
        density = displayMetrics.density
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
        // Metrics are re-read on every attach, so positions are clamped to the current screen,
        // e.g. after rotation. 8 dp at density 2.75 gives 22 px.
        margin = (edgePadding * density).roundToInt()

        // Window sized to the full button dimensions
        val windowSize = (size.totalWidth * density).roundToInt()
        val windowHeight = (size.totalHeight * density).roundToInt()

        // Half of the horizontal space left beside the agent circle
        centerOffset = ((windowSize - size.agentSize * density) / 2f)
            .coerceAtLeast(0f).roundToInt()

        // Restore the last position, clamped to stay fully on-screen.
        val (initX, initY) = if (savedX != null && savedY != null) {
            // A spot saved on a wider screen is pulled back in. savedX 1800 on a 1080 px screen
            // with a 154 px window becomes 926. The bounds here are 0, not margin.
            Pair(
                savedX!!.coerceIn(0, (screenWidth - windowSize).coerceAtLeast(0)),
                savedY!!.coerceIn(0, (screenHeight - windowHeight).coerceAtLeast(0))
            )
        } else {
            // First time: default to right edge at ~100 dp below vertical center
            val vertOffset = (100 * density).roundToInt()
            // Align to the right edge, inset by the margin
            val targetX = screenWidth - windowSize - margin + centerOffset
            // With a 2400 px screen, a 154 px window and density 2.75, this gives 2246 / 2 + 275 =
            // 1398, inside 22..2224.
            val targetY = ((screenHeight - windowHeight) / 2 + vertOffset)
                .coerceIn(margin, (screenHeight - windowHeight - margin).coerceAtLeast(margin))
            // targetX adds centerOffset and is not clamped. The window may overhang the margin so
            // that the agent circle sits one margin from the right edge.
            Pair(targetX, targetY)
        }
        // Positions stay as floats so that moveBy can accumulate sub-pixel drag deltas.
        posX = initX.toFloat()
        posY = initY.toFloat()

        val composeView = ComposeView(activity).apply {
            // The composition is disposed when detach() drives this lifecycle to DESTROYED, not
            // when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle))

            // Provide lifecycle and saved-state owners for the composition
            setViewTreeLifecycleOwner(lifecycle)
            // The view goes straight into WindowManager, outside the activity's content tree, so
            // it cannot inherit these owners. Compose needs a lifecycle owner to start.
            setViewTreeSavedStateRegistryOwner(lifecycle)

            setContent {
                OverlayContent(sdkState)
            }
        }

        // TYPE_APPLICATION_PANEL needs the activity window's token. NOT_FOCUSABLE keeps key input
        // with the activity, and NOT_TOUCH_MODAL lets touches outside the button reach it.
        val params = WindowManager.LayoutParams(
            /* width  = */ WindowManager.LayoutParams.WRAP_CONTENT,
            /* height = */ WindowManager.LayoutParams.WRAP_CONTENT,
            /* type   = */ WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            /* flags  = */ WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            /* format = */ PixelFormat.TRANSLUCENT
        ).apply {
            // Use TOP|START so absolute x/y maps directly to screen coordinates
            gravity = Gravity.TOP or Gravity.START
            token = windowToken
            // Explicit window size
            width = windowSize
            height = windowHeight
            x = initX
            y = initY
        }

        try {
            // The window can vanish between the token check and this call. A failure returns false
            // before any field is set.
            componentActivity.windowManager.addView(composeView, params)
        } catch (e: WindowManager.BadTokenException) {
            Logger.error(e, "Failed to attach overlay window")
            return false
        } catch (e: IllegalStateException) {
            Logger.error(e, "Failed to attach overlay window")
            return false
        }

        // Bind the overlay lifecycle to the host activity's lifecycle
        lifecycle.hostOwner?.lifecycle?.removeObserver(lifecycle.hostObserver)
        lifecycle.hostOwner = componentActivity
        // The new registry starts at the host's current state, so the content begins at the same
        // stage. Later host changes reach hostObserver.
        lifecycle.registry.currentState = componentActivity.lifecycle.currentState
        componentActivity.lifecycle.addObserver(lifecycle.hostObserver)

        // These fields are set only after addView succeeds, so a failed attach leaves the state as
        // detach() left it.
        this.lifecycleOwner = lifecycle
        this.overlayView = composeView
        this.layoutParams = params
        // Weak references keep this singleton from holding a finished activity alive.
        this.windowManagerRef = WeakReference(componentActivity.windowManager)
        this.activityRef = WeakReference(activity)
        this.attached = true

        Logger.info("Overlay attached to %s at (%d, %d)",
            componentActivity.javaClass.simpleName, initX, initY)
        return true
    }

    /**
     * Move the overlay window by the given pixel delta.
     */
    fun moveBy(dx: Float, dy: Float) {
        val params = layoutParams ?: return
        val wm = windowManagerRef?.get() ?: return
        val view = overlayView ?: return

        // Deltas accumulate in floats and are then clamped. With margin 22 and centerOffset 10, x
        // stays between 12 and screenWidth - width - 12.
        posX += dx
        posY += dy

        // X: keep the agent circle within the margin on both sides
        posX = posX.coerceIn(
            (margin - centerOffset).toFloat(),
            (screenWidth - params.width - margin + centerOffset).toFloat()
        )

        // Y: keep the whole window within the margin
        posY = posY.coerceIn(
            margin.toFloat(),
            (screenHeight - params.height - margin).toFloat()
        )

        // Only the window coordinates are rounded. posX and posY keep the fraction for the next
        // delta.
        params.x = posX.roundToInt()
        params.y = posY.roundToInt()

        // Persist across activity transitions
        savedX = params.x
        savedY = params.y

        try {
            // If the view is no longer attached, the move is dropped, but the saved position is
            // already updated.
            wm.updateViewLayout(view, params)
        } catch (_: IllegalArgumentException) {
            // View was detached unexpectedly
            Logger.debug("View not attached to window manager")
        }
    }

    /**
     * Detach the overlay from the view hierarchy and clean up lifecycle.
     * Does NOT clear the cached SDK state — call destroy() for full cleanup.
     */
    fun detach() {
        val view = overlayView
        if (view != null && attached) {
            try {
                // Removal is synchronous through the host's window manager. If that activity was
                // collected, nothing is removed here.
                activityRef?.get()?.windowManager?.removeViewImmediate(view)
            } catch (_: IllegalArgumentException) {
                Logger.debug("View already detached from window")
            }
        }
        val lifecycle = lifecycleOwner
        if (lifecycle != null) {
            // The host is unhooked first so that it no longer holds hostObserver.
            lifecycle.hostOwner?.lifecycle?.removeObserver(lifecycle.hostObserver)
            lifecycle.hostOwner = null
            val state = lifecycle.registry.currentState
            if (state != Lifecycle.State.DESTROYED) {
                // Move through CREATED first if the lifecycle never started
                if (lifecycle.registry.currentState == Lifecycle.State.INITIALIZED) {
                    // LifecycleRegistry rejects a direct INITIALIZED to DESTROYED move, hence the
                    // step through CREATED.
                    lifecycle.registry.currentState = Lifecycle.State.CREATED
                }
                // Reaching DESTROYED disposes the composition through DisposeOnLifecycleDestroyed.
                lifecycle.registry.currentState = Lifecycle.State.DESTROYED
            }
        }

        lifecycleOwner = null
        overlayView = null
        layoutParams = null
        windowManagerRef = null
        attached = false
        // Do NOT clear activityRef here; it's needed to check which activity we're on
    }

    private fun attachDeferred(activity: Activity) {
        // The post may run after the activity finished or after another attach succeeded. In
        // either case nothing is done.
        if (attached || activity.isFinishing || activity.isDestroyed) return
        attach(activity)
    }

    /**
     * This is an identity check. It is false once the reference is cleared or the activity is
     * collected.
     */
    private fun isHostedBy(activity: Activity): Boolean = activityRef?.get() === activity

    /**
     * Show or update the floating chat button with current session.
     * Safe to call multiple times — re-attaches if it is not attached to this activity.
     * Skips non-ComponentActivity hosts and Salesforce SDK activities.
     *
     * @param activity       Current activity to attach the overlay to.
     * @param eventStream    Event stream handed to the overlay content.
     * @param stateFlow      Current Salesforce ChatSessionState flow.
     * @param onOpenChat     Invoked to open the chat.
     * @param onEndSession   Invoked to end the session.
     */
    fun show(
        activity: Activity,
        eventStream: EventStream,
        stateFlow: StateFlow<ChatSessionState>,
        onOpenChat: () -> Unit,
        onEndSession: () -> Unit
    ): Boolean {
        if (activity !is ComponentActivity) {
            Logger.debug("Skipping non-ComponentActivity: %s", activity.javaClass.simpleName)
            return false
        }

        // This is a class-name substring match, so every activity under that package is skipped.
        if (activity.javaClass.name.contains("salesforce.android.smi")) {
            Logger.debug("Skipping Salesforce SDK activity")
            return false
        }

        // This is checked before caching. A None or Ended status keeps the previous overlayState
        // and does not remove an existing overlay.
        val status = stateFlow.value.status
        if (status == ChatSessionStatus.None || status == ChatSessionStatus.Ended) {
            Logger.debug("Skipping overlay for ended/none session")
            return false
        }

        // A window already on this activity keeps the config captured at attach. This new config
        // takes effect on the next attach.
        overlayState = OverlayConfig(
            eventStream = eventStream,
            stateFlow = stateFlow,
            onOpenChat = onOpenChat,
            onEndSession = onEndSession,
        )

        val needsAttach = !isHostedBy(activity) || !attached
        if (!needsAttach) {
            Logger.debug("Overlay already on %s", activity.javaClass.simpleName)
            return true
        }

        // Any window on a previous host is removed first. The saved position and overlayState
        // survive this.
        detach()
        // This may return false while attachment is deferred to the decor view's post.
        return attach(activity)
    }

    /**
     * True only if the overlay is attached to the given activity.
     */
    fun isShowingFor(activity: Activity): Boolean = isHostedBy(activity) && attached

    /**
     * Detach and clear the host reference if the destroyed activity is the current host.
     */
    fun onHostDestroyed(activity: Activity) {
        if (!isHostedBy(activity)) return
        detach()
        // detach() keeps activityRef, so it is cleared here to stop isHostedBy matching the
        // destroyed activity.
        activityRef = null
        Logger.info("Overlay cleared after host destroyed: %s", activity.javaClass.simpleName)
    }

    /**
     * Re-bind the overlay lifecycle to the current host activity's lifecycle.
     */
    fun refresh(activity: Activity) {
        if (activity !is ComponentActivity) return
        if (!isHostedBy(activity)) return
        if (!attached) return

        val lifecycle = lifecycleOwner
        if (lifecycle != null) {
            val owner: LifecycleOwner = activity
            lifecycle.hostOwner?.lifecycle?.removeObserver(lifecycle.hostObserver)
            lifecycle.hostOwner = owner
            // The registry is synced to this host's state before the host is observed.
            lifecycle.registry.currentState = owner.lifecycle.currentState
            owner.lifecycle.addObserver(lifecycle.hostObserver)
        }

        Logger.debug("Overlay refreshed for %s", activity.javaClass.simpleName)
    }

    /** Full cleanup — removes the overlay and clears all state. */
    fun destroy() {
        Logger.info("Destroying overlay")
        detach()
        overlayState = null
        activityRef = null
        // The saved position is cleared so that the next attach uses the default right-edge
        // position.
        savedX = null
        savedY = null
    }
}
