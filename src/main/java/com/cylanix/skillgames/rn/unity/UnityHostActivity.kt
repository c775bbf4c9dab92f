/*
 * Bridges an embedded Unity player and an outside caller by turning Unity's callbacks into named
 * JSON events for a process-wide event sink, and by feeding scene loads and app actions back into
 * Unity. Callers queue at most one scene and one action in synchronized companion fields. They are
 * drained from onCreate, onNewIntent and setUnityReady, and only once setUnityReady has stored the
 * handshake target and method names. beginLoad marks a request as active; revealScene fades the
 * Unity view out and clears it, and closeContainer or clearActiveRequest can also end it. System
 * bar visibility is recomputed from Unity's foreground state, the active request, hostHidden and
 * the current action, and any system bar animation that would show bars meant to be hidden is
 * taken over.
 */
package com.cylanix.skillgames.rn.unity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.view.WindowInsetsAnimationControlListener
import android.view.WindowInsetsAnimationController
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.unity3d.player.UnityPlayer
import com.worldwinner.bridge.OverrideUnityActivity
import com.worldwinner.bridge.UnityAndroidBridgeAPI
import org.json.JSONObject
import java.util.Base64

/**
 * Subclasses report whether Unity is in front, the keep-alive policy and the Unity view; the
 * instance itself is reached through currentActivity().
 */
abstract class UnityHostActivity : OverrideUnityActivity() {

    /**
     * Used only for the deferred scene load; clearPendingLoad wipes every message on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set through setHostHidden; while true, back presses are ignored and hasBlockingAction() is
     * true.
     */
    private var hostHidden = false
    @Volatile
    private var handshakeObjectName: String? = null
    @Volatile
    private var handshakeMethodName: String? = null
    @Volatile
    private var readyMethodName: String? = null
    @Volatile
    private var resetMethodName: String? = null
    @Volatile
    private var bridgeApi: UnityAndroidBridgeAPI? = null
    /**
     * Raw string from setUnityReady, returned as-is by getContainerInfo.
     */
    @Volatile
    private var containerInfo: String? = null
    /**
     * Becomes true in setUnityReady; tryLoadPendingScene checks it both when scheduling and when
     * the posted load runs.
     */
    @Volatile
    private var unityReady = false
    /**
     * True once a scene or action has been sent to Unity; resetCompleted and returnToContainer
     * clear it, and tryResetContainer resets only while it is true.
     */
    private var gameLoadPending = false
    /**
     * The action now shown; its flags drive status bars and back blocking. Null means no action is
     * on screen.
     */
    private var activeAction: PendingAction? = null
    /**
     * True from sending the reset message until resetCompleted or cancelReset; tryResetContainer
     * reports it.
     */
    private var resetDispatched = false
    /**
     * Kept so a posted but not yet run scene load can be removed again.
     */
    private var pendingLoad: Runnable? = null
    /**
     * Request whose scene is being brought up, set by beginLoad; non-null makes
     * hasBlockingAction() true and suppresses back presses.
     */
    private var activeRequestId: String? = null
    /**
     * Compared by identity in onAnimationEnd, so a cancelled or replaced fade leaves request state
     * alone.
     */
    private var fadeAnimator: android.animation.ObjectAnimator? = null
    /**
     * Request whose scene JSON was last sent to Unity; provideJoinRecord accepts only this id.
     */
    private var loadedRequestId: String? = null
    /**
     * Coalesces requestSystemBarsUpdate calls into one post.
     */
    private var visibilityUpdateQueued = false
    /**
     * True while this class holds control of a system bar animation; bar reapplication is skipped
     * meanwhile.
     */
    private var insetsAnimating = false
    /**
     * Its transition results become appBackgrounded or appForegrounded events; a null result emits
     * nothing.
     */
    private val visibilityState = UnityHostVisibilityState()

    protected abstract fun isUnityInForeground(): Boolean
    protected abstract fun shouldKeepAlive(): Boolean
    protected abstract fun hasPendingWindowSync(): Boolean
    protected abstract fun getUnityViewAbstract(): View?

    private val isAppForeground: Boolean
        get() = isUnityInForeground() && !hasBlockingAction()

    /**
     * Example: Unity in front with no request and not hidden gives all system bars; otherwise only
     * status bars if statusBarsRequested(), else 0, which makes applySystemBars show every bar.
     */
    private fun getSystemBarsToHide(): Int {
        return if (isAppForeground) {
            WindowInsetsCompat.Type.systemBars()
        } else if (statusBarsRequested()) {
            WindowInsetsCompat.Type.statusBars()
        } else {
            0
        }
    }

    /**
     * The action's statusBarHidden flag is passed as null when no action is active.
     */
    private fun statusBarsRequested(): Boolean {
        return UnityClassFilter.statusBarsRequested(
            isUnityInForeground(),
            hasBlockingAction(),
            activeAction?.statusBarHidden
        )
    }

    /**
     * Nulls become empty strings in each emitted payload, so the sink always gets both keys.
     */
    override fun analyticsQueueEvent(name: String?, value: String?) {
        emitEvent("analyticsEvent") {
            it.put("eventName", name ?: "")
            it.put("eventObject", value ?: "")
        }
    }

    /**
     * Haptics are reported as neither enabled nor supported, and hapticsVibrate does nothing.
     */
    override fun areHapticsEnabled(): Boolean = false

    override fun areHapticsSupported(): Boolean = false

    override fun brazeEvent(name: String?, value: String?) {
        emitEvent("brazeEvent") {
            it.put("eventName", name ?: "")
            it.put("eventObject", value ?: "")
        }
    }

    override fun containerError(error: String?, showNativeDialog: Boolean) {
        emitEvent("containerError") {
            it.put("error", error ?: "")
            it.put("showNativeDialog", showNativeDialog)
        }
    }

    /**
     * Both down and up back events are consumed while the action blocks native back, so
     * onBackPressed never sees them.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && isBlockingAction()) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Sent with an empty JSON object as payload.
     */
    override fun gameReady() {
        emitEvent("gameReady") {}
    }

    override fun hapticsVibrate(value: String?) {
    }

    /**
     * The container is closed before the event goes out; because this block already runs on the UI
     * thread, emitEvent runs its body inline.
     */
    override fun hideUnity(appNavigationInfo: String?, error: String?) {
        runOnUiThread {
            closeContainer()
            emitEvent("hideUnity") {
                it.put("appNavigationInfo", appNavigationInfo ?: "")
                it.put("error", error ?: "")
            }
        }
    }

    /**
     * super is never called, so back never finishes the activity here; it only offers the leave
     * dialog when nothing is hidden, blocking or loading.
     */
    override fun onBackPressed() {
        if (hostHidden || isBlockingAction() || activeRequestId != null) return
        showLeaveDialog()
    }

    /**
     * Insets callbacks are installed before the first applySystemBars so the first bar change is
     * caught. frameLayout!! throws if Unity has no frame. Scene loading returns early until
     * setUnityReady has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installInsetsCallbacks()
        applySystemBars()
        visibilityState.reset()
        val unityFrame = mUnityPlayer.frameLayout!!
        installHierarchyListener(unityFrame)
        handleAppActionIntent(intent)
        tryLoadPendingScene()
    }

    /**
     * When the intent closed the container, pending work is not dispatched; otherwise both the
     * queued scene and the queued action get another chance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        visibilityState.reset()
        if (handleAppActionIntent(intent)) {
            return
        }
        tryLoadPendingScene()
        dispatchPendingAction()
    }

    override fun onResume() {
        super.onResume()
        applySystemBars()
        handleVisibilityEvent(visibilityState.onExternalForeground())
    }

    /**
     * Configuration changes such as rotation do not report a background transition.
     */
    override fun onStop() {
        super.onStop()
        if (!isChangingConfigurations) {
            handleVisibilityEvent(visibilityState.onExternalBackground())
        }
    }

    /**
     * Flags are rewritten before super sees them, on every attribute change.
     */
    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        params.flags = UnityClassFilter.adjustWindowFlags(params.flags, statusBarsRequested())
        super.onWindowAttributesChanged(params)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applySystemBars()
    }

    /**
     * The request id is sent under the key tournamentInstanceEntryId.
     */
    override fun prepareForReplay(requestId: String?) {
        emitEvent("prepareForReplay") { it.put("tournamentInstanceEntryId", requestId ?: "") }
    }

    /**
     * Closes the cycle opened by resetContainer.
     */
    override fun resetCompleted() {
        runOnUiThread {
            gameLoadPending = false
            resetDispatched = false
            emitEvent("resetCompleted") {}
        }
    }

    override fun returnToContainer() {
        runOnUiThread {
            gameLoadPending = false
            closeContainer()
            emitEvent("returnToContainer") {}
        }
    }

    override fun scoreUpdate(payload: String?) {
        emitEvent("scoreUpdate") { it.put("payload", payload ?: "") }
    }

    /**
     * The id falls back from the active request to the loaded one, then to "". Example: progress
     * 0.42 logs percentage=42.0 but emits the raw 0.42; JSONObject.quote escapes the message for
     * the log line.
     */
    override fun setLoadScreenProgress(progress: Float, message: String?) {
        runOnUiThread {
            val description = message ?: ""
            val currentRequestId = activeRequestId ?: loadedRequestId
            val effectiveRequestId = currentRequestId ?: ""
            val percentage = progress * 100f
            Log.i(
                "UnityHostActivity",
                "loadProgress request=$effectiveRequestId percentage=$percentage description=${JSONObject.quote(description)}"
            )
            emitEvent("loadProgress") {
                it.put("requestId", effectiveRequestId)
                it.put("progress", progress)
                it.put("description", description)
            }
        }
    }

    /**
     * gameCompatibilityVersions is only forwarded in the event, not stored. readyMethodName later
     * serves startGameReady and resetMethodName serves resetContainer.
     */
    override fun setUnityReady(
        containerInfo: String?,
        gameCompatibilityVersions: String?,
        handshakeObjectName: String?,
        handshakeMethodName: String?,
        readyMethodName: String?,
        resetMethodName: String?,
        api: UnityAndroidBridgeAPI?
    ) {
        runOnUiThread {
            // currentActivity() reads this field, so companion calls reach this host from here on.
            OverrideUnityActivity.instance = this
            this.containerInfo = containerInfo
            this.handshakeObjectName = handshakeObjectName
            this.handshakeMethodName = handshakeMethodName
            this.readyMethodName = readyMethodName
            this.resetMethodName = resetMethodName
            this.bridgeApi = api
            unityReady = true
            emitEvent("unityReady") {
                it.put("containerInfo", containerInfo ?: "")
                it.put("gameCompatibilityVersions", gameCompatibilityVersions ?: "")
                it.put("targetObjectName", handshakeObjectName ?: "")
            }
            // The scene load is posted to mainHandler, so the action dispatch below is started
            // first.
            tryLoadPendingScene()
            dispatchPendingAction()
        }
    }

    override fun startGame(payload: String?) {
        emitEvent("startGame") { it.put("payload", payload ?: "") }
    }

    /**
     * A null isUserViewable is treated as false.
     */
    override fun uploadReplay(
        tournamentInstanceEntryId: String?,
        replayFilePath: String?,
        isUserViewable: Boolean?
    ) {
        uploadReplay(tournamentInstanceEntryId, replayFilePath, isUserViewable == true)
    }

    fun uploadReplay(tournamentInstanceEntryId: String?, replayFilePath: String?, isUserViewable: Boolean) {
        emitEvent("uploadReplay") {
            it.put("tournamentInstanceEntryId", tournamentInstanceEntryId ?: "")
            it.put("replayFilePath", replayFilePath ?: "")
            it.put("isUserViewable", isUserViewable)
        }
    }

    private fun handleVisibilityEvent(event: UnityHostVisibilityState.Event?) {
        when (event) {
            null -> Unit
            UnityHostVisibilityState.Event.EXTERNAL_BACKGROUND -> emitEvent("appBackgrounded") {}
            UnityHostVisibilityState.Event.EXTERNAL_FOREGROUND -> emitEvent("appForegrounded") {}
        }
    }

    /**
     * Leaving runs resetContainer; staying only dismisses the dialog.
     */
    private fun showLeaveDialog() {
        AlertDialog.Builder(this)
            .setTitle("Are you sure you want to leave the app?")
            .setMessage("If you're in a game, your current score will be saved as your final score.")
            .setPositiveButton("Leave app") { _, _ -> resetContainer() }
            .setNegativeButton("Stay on app") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Returns true only when the intent carries appAction and the close flag was set; the flags
     * are consumed either way, so one launch closes at most once.
     */
    private fun handleAppActionIntent(intent: Intent?): Boolean {
        if (intent?.getBooleanExtra("appAction", false) != true) {
            return false
        }
        if (!consumeCloseOnAppAction()) {
            return false
        }
        runOnUiThread { closeContainer() }
        return true
    }

    /**
     * Pending action, fade and scheduled load are dropped first. With keep-alive the activity
     * stays in front and only the bars are recomputed; otherwise the task goes to the back with no
     * transition animation.
     */
    fun closeContainer() {
        clearPendingAction()
        activeAction = null
        cancelFadeAnimation()
        clearPendingLoad()
        if (shouldKeepAlive()) {
            activeRequestId = null
            applySystemBars()
            return
        }
        activeRequestId = null
        // Recorded before moveTaskToBack, which leads to onStop and its onExternalBackground call.
        visibilityState.onInternalBackground()
        moveTaskToBack(true)
        overridePendingTransition(0, 0)
    }

    /**
     * Watches views that Unity adds to its frame, recognised by the com.unity3d.player. package
     * prefix.
     */
    private fun installHierarchyListener(root: FrameLayout) {
        root.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child != null) {
                    val className = child.javaClass.name
                    if (className.startsWith("com.unity3d.player.")) {
                        // A child judged a resume placeholder is removed only while Unity is in
                        // front.
                        if (isUnityInForeground() &&
                            UnityClassFilter.isResumePlaceholder(className, child is SurfaceView, child is ViewGroup)
                        ) {
                            (parent as? FrameLayout)?.removeView(child)
                            Log.w("UnityHostActivity", "Removed Unity resume placeholder")
                        }
                        if (isUnityInForeground()) {
                            shouldKeepAlive()
                        }
                    }
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
    }

    /**
     * On API 30 and above, system bar animations that touch bars meant to be hidden are taken over
     * and finished at once; on every API level the insets listener queues a reapply when such bars
     * show.
     */
    private fun installInsetsCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.setWindowInsetsAnimationCallback(
                object : WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                    override fun onPrepare(animation: WindowInsetsAnimation) {
                        // Example: typeMask is status plus navigation bars and only status bars
                        // should hide, so masked is status bars; if nothing should hide, masked is
                        // 0 and nothing happens.
                        if ((animation.typeMask and WindowInsets.Type.systemBars()) != 0) {
                            val requested = getSystemBarsToHide()
                            val masked = animation.typeMask and requested
                            if (!insetsAnimating && masked != 0) {
                                insetsAnimating = true
                                // Finish the system bar animation right away instead of letting it play out
                                window.decorView.handler.postAtFrontOfQueue {
                                    // insetsAnimating is always released on early exit, or later
                                    // updates would stay blocked.
                                    if (isFinishing || isDestroyed) {
                                        insetsAnimating = false
                                        return@postAtFrontOfQueue
                                    }
                                    // Re-checks after the post: if the wanted bars changed, for
                                    // example masked is status bars but nothing should hide now,
                                    // control is not taken.
                                    if (getSystemBarsToHide() and masked != masked) {
                                        insetsAnimating = false
                                        return@postAtFrontOfQueue
                                    }
                                    val controller = window.insetsController
                                    if (controller != null) {
                                        // Requested with zero duration and no interpolator or
                                        // cancellation signal.
                                        controller.controlWindowInsetsAnimation(
                                            masked,
                                            0L,
                                            null,
                                            null,
                                            object : WindowInsetsAnimationControlListener {
                                                override fun onCancelled(controller: WindowInsetsAnimationController?) {
                                                    insetsAnimating = false
                                                }

                                                override fun onFinished(controller: WindowInsetsAnimationController) {
                                                    insetsAnimating = false
                                                }

                                                override fun onReady(
                                                    controller: WindowInsetsAnimationController,
                                                    types: Int
                                                ) {
                                                    // finish's argument is false only when every
                                                    // controlled type is still requested hidden. A bar
                                                    // update is then queued, so the final state comes
                                                    // from applySystemBars.
                                                    controller.finish((getSystemBarsToHide() and types) != types)
                                                    requestSystemBarsUpdate()
                                                }
                                            }
                                        )
                                    } else {
                                        // Without a controller there is nothing to finish, so the
                                        // flag is released.
                                        insetsAnimating = false
                                    }
                                }
                            }
                        }
                    }

                    // Insets are passed through unchanged during the animation.
                    override fun onProgress(
                        insets: WindowInsets,
                        runningAnimations: MutableList<WindowInsetsAnimation>
                    ): WindowInsets {
                        return insets
                    }
                }
            )
        }
        // Bars meant to be hidden but shown trigger a reapply unless an animation is under
        // control; the insets always reach the view's own handling.
        window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
            WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view).let { insetsCompat ->
                val systemBars = getSystemBarsToHide()
                if (systemBars != 0 && insetsCompat.isVisible(systemBars) && !insetsAnimating) {
                    requestSystemBarsUpdate()
                }
            }
            view.onApplyWindowInsets(windowInsets)
        }
        // Forces one insets dispatch so the listener runs at startup.
        ViewCompat.requestApplyInsets(window.decorView)
    }

    /**
     * Runs on a later decor view pass; finishing, destroyed or animating states skip the reapply,
     * and the flag is cleared first so later requests can queue again.
     */
    private fun requestSystemBarsUpdate() {
        if (visibilityUpdateQueued) {
            return
        }
        visibilityUpdateQueued = true
        window.decorView.post {
            visibilityUpdateQueued = false
            if (!isFinishing && !isDestroyed && !insetsAnimating) {
                applySystemBars()
            }
        }
    }

    /**
     * Layout goes edge-to-edge, then visible bars are the complement: hiding status bars shows
     * navigation bars, hiding all shows none, hiding 0 shows all.
     */
    private fun applySystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        val barsToHide = getSystemBarsToHide()
        val barsToShow = WindowInsetsCompat.Type.systemBars() and barsToHide.inv()
        insetsController.systemBarsBehavior = 2
        if (barsToShow != 0) {
            insetsController.show(barsToShow)
        }
        if (barsToHide != 0) {
            insetsController.hide(barsToHide)
        }
    }

    fun sendUnityMessage(gameObject: String, method: String, message: String) {
        runOnUiThread { UnityPlayer.UnitySendMessage(gameObject, method, message) }
    }

    /**
     * Hiding also drops any pending or active action; unhiding leaves actions alone.
     */
    fun setHostHidden(hidden: Boolean) {
        runOnUiThread {
            if (hidden) {
                clearPendingAction()
                activeAction = null
            }
            hostHidden = hidden
            applySystemBars()
        }
    }

    fun getContainerInfo(): String? = containerInfo

    /**
     * Null when no bridge is registered or the query fails.
     */
    suspend fun queryDailyRewardTimeAsync(): String? {
        return queryUnity { it.dailyRewardFutureTime }
    }

    /**
     * Needs both the handshake object and the ready method from setUnityReady; startString is sent
     * unchanged.
     */
    fun startGameReady(startString: String) {
        runOnUiThread {
            val target = handshakeObjectName
            val method = readyMethodName
            if (target.isNullOrEmpty() || method.isNullOrEmpty()) {
                Log.w("UnityHostActivity", "startGameReady skipped — no handshake registered")
                return@runOnUiThread
            }
            UnityPlayer.UnitySendMessage(target, method, startString)
        }
    }

    suspend fun queryReplayPathAsync(requestId: String?): String? {
        return queryUnity { api ->
            api.getReplayFilePath(requestId)
        }
    }

    fun getHandshakeObjectName(): String? = handshakeObjectName

    /**
     * Example: after request r1's scene was sent, a call with r2 is rejected as
     * sceneNotDispatched. The JSON is UTF-8 then Base64 encoded, and exceptions from
     * UnitySendMessage become a nativeException rejection.
     */
    fun provideJoinRecord(joinParamsJson: String, requestId: String) {
        runOnUiThread {
            val target = handshakeObjectName
            if (requestId != loadedRequestId || target.isNullOrEmpty()) {
                emitEvent("provideJoinRecordRejected") {
                    it.put("requestId", requestId)
                    it.put("reason", "sceneNotDispatched")
                }
                return@runOnUiThread
            }
            val encoded = Base64.getEncoder()
                .encodeToString(joinParamsJson.toByteArray(Charsets.UTF_8))
            runCatching {
                UnityPlayer.UnitySendMessage(target, "provideJoinRecord", encoded)
            }.onSuccess {
                emitEvent("provideJoinRecordDispatched") { it.put("requestId", requestId) }
            }.onFailure {
                emitEvent("provideJoinRecordRejected") {
                    it.put("requestId", requestId)
                    it.put("reason", "nativeException")
                }
            }
        }
    }

    fun isUnityReady(): Boolean = unityReady

    fun resumeUnity() {
        mUnityPlayer.resume()
    }

    /**
     * Clears all queued work, closes any shown action, then needs the handshake object and reset
     * method. resetDispatched is set before the message and cleared by resetCompleted or
     * cancelReset; gameLoadPending is left for resetCompleted.
     */
    fun resetContainer() {
        clearPendingLoad()
        clearPendingState()
        if (activeAction != null) {
            closeContainer()
        }
        val target = handshakeObjectName
        val method = resetMethodName
        if (target.isNullOrEmpty() || method.isNullOrEmpty()) {
            Log.w("UnityHostActivity", "resetContainer skipped — no handshake registered")
            return
        }
        resetDispatched = true
        resumeUnity()
        UnityPlayer.UnitySendMessage(target, method, "")
    }

    /**
     * Example: with no load pending it returns false without messaging Unity; with one pending it
     * returns true only if the reset message could be sent.
     */
    fun tryResetContainer(): Boolean {
        clearPendingLoad()
        clearPendingState()
        if (activeAction != null) {
            closeContainer()
        }
        if (!gameLoadPending) {
            return false
        }
        resetContainer()
        return resetDispatched
    }

    fun cancelReset() {
        resetDispatched = false
        closeContainer()
    }

    /**
     * A stale id or missing view ends at once; otherwise the view fades from its current alpha to
     * 0 over 40 ms, request state is cleared, and alpha returns to 1. onRevealed runs on every
     * path, including after a cancel.
     */
    fun revealScene(requestId: String, onRevealed: () -> Unit) {
        runOnUiThread {
            if (activeRequestId != requestId) {
                onRevealed()
                return@runOnUiThread
            }
            val unityView = getUnityViewAbstract()
            if (unityView == null) {
                activeRequestId = null
                resetHostState()
                onRevealed()
                return@runOnUiThread
            }
            val animator = ObjectAnimator.ofFloat(unityView, View.ALPHA, unityView.alpha, 0f)
            fadeAnimator = animator
            animator.duration = 40L
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // cancelFadeAnimation nulls the field before cancelling, so a cancelled fade
                    // fails this check and only calls onRevealed.
                    if (fadeAnimator === animator) {
                        fadeAnimator = null
                        if (activeRequestId == requestId) {
                            activeRequestId = null
                            resetHostState()
                        }
                        unityView.alpha = 1f
                    }
                    onRevealed()
                }
            })
            animator.start()
        }
    }

    /**
     * A hidden host or an active scene request counts as blocking.
     */
    protected fun hasBlockingAction(): Boolean = hostHidden || activeRequestId != null

    protected fun isBlockingAction(): Boolean = activeAction?.blockNativeBack == true

    /**
     * The action is only peeked here; it is taken on Unity's main thread, and only if the same
     * instance is still pending, so one cleared or replaced in between is not sent.
     */
    private fun dispatchPendingAction() {
        val action = peekPendingAction() ?: return
        val api = bridgeApi ?: return
        runOnUiThread {
            activeRequestId = null
            resumeUnity()
            gameLoadPending = true
            mUnityPlayer.invokeOnMainThread {
                // Throws IllegalStateException if invokeOnMainThread ran the block off Unity's
                // main thread.
                check(mUnityPlayer.runningOnMainThread()) { "C# appAction requires UnityMain" }
                if (takePendingAction(action)) {
                    api.appAction(action.json)
                }
            }
        }
    }

    /**
     * Needs a queued scene, readiness and a handshake. Any earlier posted load is dropped, a scene
     * that fails to encode is removed and rejected as malformedScene, and the send itself is
     * posted for a later pass.
     */
    private fun tryLoadPendingScene() {
        val pending = peekPendingScene() ?: return
        val target = handshakeObjectName
        val method = handshakeMethodName
        if (!unityReady || target.isNullOrEmpty() || method.isNullOrEmpty()) {
            return
        }
        clearPendingLoad()
        val sceneJson = SceneJsonEncoder.encodeScene(pending.json)
        if (sceneJson == null) {
            takePendingScene(pending.requestId)
            reportLoadRejected(pending.requestId, "malformedScene")
            return
        }
        val runnable = Runnable {
            val current = peekPendingScene()
            // A newer loadGame or a cancel replaced this scene, so it is dropped quietly.
            if (current?.requestId != pending.requestId) {
                pendingLoad = null
                return@Runnable
            }
            // Readiness or handshake names changed since scheduling, so the scene is removed and
            // rejected as handshakeLost.
            if (!unityReady ||
                handshakeObjectName != target ||
                handshakeMethodName != method
            ) {
                takePendingScene(pending.requestId)
                reportLoadRejected(pending.requestId, "handshakeLost")
                pendingLoad = null
                return@Runnable
            }
            resumeUnity()
            gameLoadPending = true
            UnityPlayer.UnitySendMessage(target, method, sceneJson)
            takePendingScene(pending.requestId)
            loadedRequestId = pending.requestId
            emitEvent("loadGameDispatched") { it.put("requestId", pending.requestId) }
            pendingLoad = null
        }
        pendingLoad = runnable
        mainHandler.post(runnable)
    }

    private fun reportLoadRejected(requestId: String, reason: String) {
        Log.w("UnityHostActivity", "loadGame rejected (request=$requestId, reason=$reason)")
        emitEvent("loadGameRejected") {
            it.put("requestId", requestId)
            it.put("reason", reason)
        }
    }

    /**
     * Example: cancelling the active request r1 clears it and reapplies bars; if r1 is also the
     * loaded request the posted load is kept, otherwise it is removed.
     */
    private fun clearActiveRequest(requestId: String) {
        if (requestId == activeRequestId) {
            cancelFadeAnimation()
            activeRequestId = null
            applySystemBars()
        }
        if (requestId == loadedRequestId) {
            return
        }
        clearPendingLoad()
    }

    /**
     * removeCallbacksAndMessages(null) clears every message on mainHandler, not just pendingLoad.
     */
    private fun clearPendingLoad() {
        pendingLoad?.let { mainHandler.removeCallbacks(it) }
        mainHandler.removeCallbacksAndMessages(null)
        pendingLoad = null
    }

    /**
     * Visibility tracking starts over, bars are recomputed and the player resumed.
     */
    private fun resetHostState() {
        visibilityState.reset()
        hasPendingWindowSync()
        applySystemBars()
        resumeUnity()
    }

    /**
     * The field is nulled before cancel so onAnimationEnd's identity check fails; alpha is
     * restored even with no fade running.
     */
    private fun cancelFadeAnimation() {
        val animator = fadeAnimator
        fadeAnimator = null
        animator?.cancel()
        getUnityViewAbstract()?.alpha = 1f
    }

    // Runs the query on Unity's main thread; failures are logged and yield null
    private suspend fun queryUnity(query: (UnityAndroidBridgeAPI) -> String?): String? {
        // The block is handed to queryUnityThread with invokeOnMainThread as its scheduler, and
        // the result is cast back to String?.
        val api = bridgeApi ?: return null
        return queryUnityThread(mUnityPlayer::invokeOnMainThread) {
            check(mUnityPlayer.runningOnMainThread()) { "C# query requires UnityMain" }
            runCatching { query(api) }
                .onFailure { Log.w("UnityHostActivity", "Unity query failed", it) }
                .getOrNull()
        } as String?
    }

    /**
     * The JSON is built on the UI thread; with no sink installed the event is dropped, not queued.
     */
    private fun emitEvent(name: String, fill: (JSONObject) -> Unit) {
        runOnUiThread {
            val json = JSONObject().also(fill).toString()
            val sink = eventSink
            if (sink == null) {
                Log.w("UnityHostActivity", "no eventSink installed — dropping $name")
                return@runOnUiThread
            }
            sink(name, json)
        }
    }

    /** The launcher module's view of the running host. */
    object HostRegistry {
        /**
         * Each member forwards to the companion; resetPendingState and clearSceneAndState both run
         * clearPendingState.
         */
        fun getActiveHost(): UnityHostActivity? = currentActivity()

        fun isHostReady(): Boolean = isActivityReady()

        fun setEventSink(sink: ((String, String) -> Unit)?) = UnityHostActivity.setEventSink(sink)

        fun startScene(requestId: String) = beginLoad(requestId)

        fun resetPendingState() = clearPendingState()

        fun clearSceneAndState() = clearPendingState()

        fun ensureHostReset() = refreshHost()

        fun closeAndReset() {
            clearPendingState()
            currentActivity()?.let { it.runOnUiThread { it.closeContainer() } }
        }
    }

    companion object {
        @Volatile
        private var eventSink: ((String, String) -> Unit)? = null

        @Volatile
        private var pendingAction: PendingAction? = null

        private var appActionLaunched = false
        private var closeOnAppAction = false
        private var pendingScene: PendingScene? = null

        @Synchronized
        private fun peekPendingScene(): PendingScene? = pendingScene

        @Synchronized
        private fun peekPendingAction(): PendingAction? = pendingAction

        /**
         * Read-and-clear, so a close request is honoured once.
         */
        @Synchronized
        private fun consumeCloseOnAppAction(): Boolean {
            appActionLaunched = false
            val close = closeOnAppAction
            closeOnAppAction = false
            return close
        }

        /**
         * Compared by identity, not equals, so an equal action queued later is not consumed by an
         * older dispatch.
         */
        @Synchronized
        private fun takePendingAction(action: PendingAction): Boolean {
            if (pendingAction !== action) {
                return false
            }
            pendingAction = null
            return true
        }

        /**
         * Takes the scene only if it still belongs to requestId; otherwise returns null and leaves
         * it queued.
         */
        @Synchronized
        private fun takePendingScene(requestId: String): PendingScene? {
            val scene = pendingScene?.takeIf { it.requestId == requestId } ?: return null
            pendingScene = null
            return scene
        }

        /**
         * Throws IllegalStateException when no host is running. The request becomes active, which
         * drops any action and makes the host blocking.
         */
        fun beginLoad(requestId: String) {
            val activity = currentActivity() ?: throw IllegalStateException("Unity activity is not running")
            activity.runOnUiThread {
                activity.cancelFadeAnimation()
                clearPendingAction()
                activity.activeAction = null
                activity.activeRequestId = requestId
                activity.shouldKeepAlive()
                activity.applySystemBars()
                activity.resumeUnity()
            }
        }

        /**
         * Only one scene is held: a second call replaces the first, so the first never loads. With
         * no host, it waits for onCreate or setUnityReady.
         */
        @Synchronized
        fun loadGame(sceneJson: String, requestId: String) {
            pendingScene = PendingScene(sceneJson, requestId)
            val activity = currentActivity()
            if (activity != null) {
                // The host is looked up again on the UI thread in case it changed meanwhile.
                activity.runOnUiThread { currentActivity()?.tryLoadPendingScene() }
            }
        }

        fun setEventSink(sink: ((String, String) -> Unit)?) {
            eventSink = sink
        }

        fun getActiveHost(): UnityHostActivity? = currentActivity()

        fun cancelSceneRequest(requestId: String) = cancelLoad(requestId)

        fun queueAction(actionJson: String, statusBarHidden: Boolean = true, blockNativeBack: Boolean = false) =
            runAppAction(actionJson, statusBarHidden, blockNativeBack)

        fun queueScene(sceneJson: String, requestId: String) = loadGame(sceneJson, requestId)

        /**
         * A shown action is closed only when one exists, so an idle host is not moved to the back.
         */
        fun dismissAction() {
            clearPendingAction()
            val activity = currentActivity()
            if (activity != null) {
                activity.runOnUiThread {
                    if (activity.activeAction != null) {
                        activity.closeContainer()
                    }
                }
            }
        }

        /**
         * The queued scene is dropped only if it belongs to requestId; the host then clears its
         * own state for that id.
         */
        @Synchronized
        fun cancelLoad(requestId: String) {
            if (pendingScene?.requestId == requestId) {
                pendingScene = null
            }
            val activity = currentActivity()
            if (activity != null) {
                activity.runOnUiThread { currentActivity()?.clearActiveRequest(requestId) }
            }
        }

        @Synchronized
        fun clearPendingAction() {
            pendingAction = null
            appActionLaunched = false
            closeOnAppAction = false
        }

        @Synchronized
        fun clearPendingState() {
            pendingScene = null
            clearPendingAction()
        }

        fun currentActivity(): UnityHostActivity? = OverrideUnityActivity.instance as? UnityHostActivity

        fun isActivityReady(): Boolean = currentActivity()?.isUnityReady() == true

        /**
         * Skipped while a scene request is active.
         */
        fun refreshHost() {
            val activity = currentActivity()
            if (activity != null) {
                activity.runOnUiThread {
                    if (activity.activeRequestId == null) {
                        activity.resetHostState()
                    }
                }
            }
        }

        /**
         * Only one action is queued: while one is pending further calls are ignored. It is
         * dispatched only to an idle host with Unity in front, otherwise discarded; with no host
         * it waits for onNewIntent or setUnityReady.
         */
        @Synchronized
        fun runAppAction(actionJson: String, statusBarHidden: Boolean = true, blockNativeBack: Boolean = false) {
            if (pendingAction != null) {
                return
            }
            val action = PendingAction(actionJson, statusBarHidden, blockNativeBack)
            pendingAction = action
            val activity = currentActivity()
            if (activity != null) {
                activity.runOnUiThread {
                    if (pendingAction !== action) {
                        return@runOnUiThread
                    }
                    if (activity.activeAction == null && !activity.hasBlockingAction() && activity.isUnityInForeground()) {
                        activity.activeAction = action
                        activity.resetHostState()
                        activity.dispatchPendingAction()
                        return@runOnUiThread
                    }
                    clearPendingAction()
                }
            }
        }

        /**
         * Value equality is defined, but the takes compare by identity.
         */
        private class PendingAction(
            val json: String,
            val statusBarHidden: Boolean,
            val blockNativeBack: Boolean
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PendingAction) return false
                if (json != other.json) return false
                if (statusBarHidden != other.statusBarHidden) return false
                if (blockNativeBack != other.blockNativeBack) return false
                return true
            }

            override fun hashCode(): Int {
                var result = json.hashCode()
                result = 31 * result + statusBarHidden.hashCode()
                result = 31 * result + blockNativeBack.hashCode()
                return result
            }

            override fun toString(): String {
                return "Action(json=$json, statusBarHidden=$statusBarHidden, blockNativeBack=$blockNativeBack)"
            }
        }

        /**
         * Value equality over json and requestId; takePendingScene matches by requestId only.
         */
        private class PendingScene(val json: String, val requestId: String) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PendingScene) return false
                if (json != other.json) return false
                return requestId == other.requestId
            }

            override fun hashCode(): Int {
                var result = json.hashCode()
                result = 31 * result + requestId.hashCode()
                return result
            }

            override fun toString(): String {
                return "PendingScene(json=$json, requestId=$requestId)"
            }
        }
    }
}
