package app.lifecycle

import android.app.Activity
import android.app.Application
import app.overlay.ChatOverlayManager
import chat.salesforce.EventStream
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import flow.ChatSessionState
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.StateFlow
import logging.Logger as Logger2

/**
 * Manages the lifecycle of chat overlays based on activity state changes.
 * 
 * This class coordinates chat overlay visibility with the application's lifecycle, ensuring
 * overlays are properly attached, refreshed, and detached as activities move through their
 * lifecycle states.
 * 
 * @property messagingSessionStateFlow Flow that emits chat session state updates
 * @property eventStreamProvider Provider function that returns the event stream for the chat 
 * @property openChatAction Action to execute when opening a chat from the overlay
 * @property endChatAction Action to execute when ending a chat from the overlay
 * @property coroutineScope Scope used for coroutine operations, defaults to a new scope
 */
class ActivityOverlayController(
    private val messagingSessionStateFlow: StateFlow<ChatSessionState>,
    private val eventStreamProvider: () -> EventStream,
    private val openChatAction: () -> Unit,
    private val endChatAction: () -> Unit,
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
) : ActivityWatcher {

    /**
     * Application passed to [start]; set while started and used to guard against starting twice.
     */
    private var application: Application? = null
    
    /**
     * Job collecting chat session state updates.
     * Cancelled when the controller is stopped.
     */
    private var scopeJob: Job? = null

    /**
     * Weak reference to the currently active activity.
     * Uses WeakReference to prevent memory leaks from holding activity references too long.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * The last observed chat session status.
     */
    private var sessionStatus: ChatSessionStatus = ChatSessionStatus.None

    /**
     * Handler for when an activity is started.
     * Logs the activity name.
     */
    private val startedHandler: (Activity) -> Unit = { activity ->
        Logger2.verbose("onActivityStarted: %s", activity.javaClass.simpleName)
    }

    /**
     * Callback to handle when an activity is resumed.
     * Checks the current chat session status and shows or refreshes the overlay as needed.
     */
    private val resumedHandler: (Activity) -> Unit = { activity ->
        // Check chat session status and show/refresh overlay
        Logger2.verbose("onActivityResumed: %s", activity.javaClass.simpleName)
        val currentStatus = messagingSessionStateFlow.value.status
        val hasActiveChat = (currentStatus == ChatSessionStatus.Active || currentStatus == ChatSessionStatus.Waiting)

        if (hasActiveChat) {
            // While a chat is active, the current activity follows the latest resumed activity,
            // even if attaching below fails.
            setCurrentActivity(activity)
            if (!ChatOverlayManager.isShowingFor(activity)) {
                // Overlay is not attached to this activity yet, attach it
                attachOverlay(activity)
            } else {
                // Overlay is already attached, refresh it
                ChatOverlayManager.refresh(activity)
            }
        }
    }

    /**
     * Callback to handle when an activity is destroyed.
     * Notifies the overlay manager and clears the current activity if it is the one destroyed.
     */
    private val destroyedHandler: (Activity) -> Unit = { activity ->
        Logger2.verbose("onActivityDestroyed: %s", activity.javaClass.simpleName)
        ChatOverlayManager.onHostDestroyed(activity)
        // Clear current activity reference if this is the one being destroyed
        if (currentActivity == activity) {
            // Only the matching activity is cleared, so destroying a background activity keeps the
            // resumed one. Once the referent is garbage collected, currentActivity already reads
            // null.
            currentActivityRef = null
        }
    }

    /**
     * Returns the currently active Activity, or null if none is available.
     * This is used to determine where to attach the overlay.
     */
    override val currentActivity: Activity?
        get() = currentActivityRef?.get()

    /**
     * Starts activity monitoring and overlay management.
     * 
     * Registers lifecycle callbacks and begins collecting chat session state updates.
     * 
     * @param application The application instance to monitor
     */
    override fun start(application: Application) {
        // The stored application serves only as a started flag. stop() clears it so start() can
        // run again.
        if (this.application != null) {
            // Avoid registering the same callbacks multiple times
            Logger2.verbose("Already started")
            return
        }
        this.application = application
        // The handlers are stored properties, so stop() removes these same instances.
        LifecycleTracker.addStartedListener(startedHandler)
        LifecycleTracker.addResumedListener(resumedHandler)
        LifecycleTracker.addDestroyedListener(destroyedHandler)

        // Start collecting chat session state updates
        scopeJob = messagingSessionStateFlow
            .distinctUntilChangedBy { it.status }
            .onEach { onSessionStateChanged(it) }
            .launchIn(coroutineScope)
        Logger2.info("Started")
    }

    /**
     * Handles changes to the chat session status.
     * 
     * Shows or hides the overlay based on whether the chat session is active, waiting, or ended.
     * 
     * @param state The new chat session state
     */
    fun onSessionStateChanged(state: ChatSessionState) {
        // This runs only when the status differs from the previous emission, because start()
        // filters with distinctUntilChangedBy. Changes to other fields of the state never reach
        // here.
        val status = state.status
        Logger2.info("Session status changed: %s -> %s", sessionStatus, status)
        // The stored status is read only by the log line above. It does not gate the branches
        // below.
        sessionStatus = status
        when (status) {
            ChatSessionStatus.Waiting, ChatSessionStatus.Active -> {
                Logger2.debug("Chat session is now $status, adding overlay")
                currentActivity?.let { activity ->
                    attachOverlay(activity)
                }
                // If no activity yet, it will be attached when one resumes
            }

            ChatSessionStatus.Ended -> {
                Logger2.debug("Chat session has ended, removing overlay")
                // Ended removes the overlay. None and any other status leave it as it is.
                ChatOverlayManager.destroy()
            }

            else -> {}
        }
    }

    /**
     * Attaches the chat overlay to the specified activity.
     * 
     * Uses the ChatOverlayManager to show the overlay and updates the current activity reference.
     * 
     * @param activity The activity to attach the overlay to
     */
    private fun attachOverlay(activity: Activity) {
        // A fresh event stream is requested on every attach, including each resume that finds no
        // overlay on that activity.
        val success = ChatOverlayManager.show(
            activity = activity,
            eventStream = eventStreamProvider(),
            stateFlow = messagingSessionStateFlow,
            onOpenChat = openChatAction,
            onEndSession = endChatAction
        )
        // The reference moves only when show reports success, so a failed attach leaves the
        // previous activity current.
        if (success) {
            setCurrentActivity(activity)
        }
    }

    /**
     * Updates the current activity reference.
     * 
     * @param activity The activity to set as current
     */
    fun setCurrentActivity(activity: Activity) {
        Logger2.debug("setCurrentActivity: %s", activity.javaClass.simpleName)
        currentActivityRef = WeakReference(activity)
    }

    /**
     * Stops activity monitoring and cleans up resources.
     * 
     * Unregisters lifecycle callbacks, cancels the collection job, and clears references.
     */
    override fun stop() {
        // Collection stops before the overlay is destroyed, so later status changes no longer
        // attach it through this controller.
        scopeJob?.cancel()
        scopeJob = null
        Logger2.verbose("Removing lifecycle listeners")
        LifecycleTracker.removeStartedListener(startedHandler)
        LifecycleTracker.removeResumedListener(resumedHandler)
        LifecycleTracker.removeDestroyedListener(destroyedHandler)
        ChatOverlayManager.destroy()
        application = null
        currentActivityRef = null
        // This reset makes the next start() log its transitions from None.
        sessionStatus = ChatSessionStatus.None
        Logger2.info("Stopped")
    }
}
