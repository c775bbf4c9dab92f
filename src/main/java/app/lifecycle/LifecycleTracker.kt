package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger as Logger2

/**
 * Tracks application lifecycle events.
 * 
 * Provides a way to track activity lifecycle across the application:
 * - Maintains activity count for determining app foreground/background state
 * - Provides callback registration for lifecycle events
 * 
 * Register once with the application:
 * ```
 * LifecycleTracker.register(this)
 * ```
 */
object LifecycleTracker : Application.ActivityLifecycleCallbacks {

    // Number of started activities, used to determine foreground state
    private var activityCount = 0

    // Listener collections for each lifecycle event type
    private val startedListeners = CopyOnWriteArrayList<(Activity) -> Unit>()
    /**
     * Copy-on-write lists let a listener add or remove listeners while a dispatch loop runs. Each
     * loop walks the snapshot taken when it began. Duplicates are kept, so a listener added twice
     * is called twice.
     */
    private val resumedListeners = CopyOnWriteArrayList<(Activity) -> Unit>()
    private val pausedListeners = CopyOnWriteArrayList<(Activity) -> Unit>()
    private val stoppedListeners = CopyOnWriteArrayList<(Activity) -> Unit>()
    private val destroyedListeners = CopyOnWriteArrayList<(Activity) -> Unit>()

    // Flag to ensure activity lifecycle callbacks are registered only once
    private var registered = false

    /**
     * Registers the LifecycleTracker with the application.
     * If already registered, logs and returns.
     *
     * Example usage:
     * ```
     * class MyApplication : Application() {
     *     override fun onCreate() {
     *         super.onCreate()
     *         LifecycleTracker.register(this)
     *     }
     * }
     * ```
     *
     * @param application The application instance to register the lifecycle callbacks with
     */
    fun register(application: Application) {
        // Only the first call registers. Registering a second time would deliver each event twice
        // and count every activity twice.
        if (registered) {
            Logger2.warn("Already registered")
            return
        }
        // Events reach the tracker only after this call, so activities started earlier are not
        // counted and the count begins at zero.
        application.registerActivityLifecycleCallbacks(this)
        registered = true
        Logger2.info("Registered")
    }

    /**
     * Returns whether the LifecycleTracker has been registered.
     *
     * @return true if registered, false otherwise
     */
    fun isRegistered(): Boolean = registered

    /**
     * Checks if the application is currently in the background.
     * An app is considered to be in the background when there are no started activities.
     *
     * @return true if the app is in background, false if in foreground
     */
    fun isBackground(): Boolean = (activityCount == 0)

    /**
     * Registers a callback to be notified when any activity is resumed.
     * The callback will be invoked on the main thread.
     *
     * @param listener The callback to invoke with the resumed activity
     */
    fun addResumedListener(listener: (Activity) -> Unit) {
        resumedListeners.add(listener)
    }

    /**
     * Registers a callback to be notified when any activity is started.
     * The callback will be invoked on the main thread.
     *
     * @param listener The callback to invoke with the started activity
     */
    fun addStartedListener(listener: (Activity) -> Unit) {
        startedListeners.add(listener)
    }

    /**
     * Registers a callback to be notified when any activity is destroyed.
     * The callback will be invoked on the main thread.
     *
     * @param listener The callback to invoke with the destroyed activity
     */
    fun addDestroyedListener(listener: (Activity) -> Unit) {
        destroyedListeners.add(listener)
    }

    /**
     * Removes a previously registered resumed listener.
     *
     * @param listener The callback to remove
     */
    fun removeResumedListener(listener: (Activity) -> Unit) {
        // Removal matches by equality, which for lambdas means the same instance. Callers must
        // pass the exact object they added, and only one copy is removed per call.
        resumedListeners.remove(listener)
    }

    /**
     * Removes a previously registered started listener.
     *
     * @param listener The callback to remove
     */
    fun removeStartedListener(listener: (Activity) -> Unit) {
        startedListeners.remove(listener)
    }

    /**
     * Removes a previously registered destroyed listener.
     *
     * @param listener The callback to remove
     */
    fun removeDestroyedListener(listener: (Activity) -> Unit) {
        destroyedListeners.remove(listener)
    }

    /**
     * Called after the activity has been created.
     * This method does not perform any action in this implementation.
     *
     * @param activity The activity being created
     * @param savedInstanceState Bundle containing saved instance state
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No action needed on creation
    }

    /**
     * Called when an activity is being destroyed.
     * Notifies all registered destroyed listeners and handles any exceptions.
     *
     * @param activity The activity being destroyed
     */
    override fun onActivityDestroyed(activity: Activity) {
        destroyedListeners.forEach {
            // Ensure each listener is called independently to prevent one failing listener from blocking others
            try {
                // Only Exception is caught. An Error thrown by a listener leaves the loop, and the
                // remaining listeners are not called.
                it.invoke(activity)
            } catch (e: Exception) {
                Logger2.error(e, "Error in onActivityDestroyed listener")
            }
        }
    }

    /**
     * Called when an activity is paused.
     * Notifies all registered paused listeners and handles any exceptions.
     *
     * @param activity The activity being paused
     */
    override fun onActivityPaused(activity: Activity) {
        pausedListeners.forEach {
            // Ensure independent listener execution
            try {
                it.invoke(activity)
            } catch (e: Exception) {
                Logger2.error(e, "Error in onActivityPaused listener")
            }
        }
    }

    /**
     * Called when an activity is resumed.
     * Notifies all registered resumed listeners and handles any exceptions.
     *
     * @param activity The activity being resumed
     */
    override fun onActivityResumed(activity: Activity) {
        resumedListeners.forEach {
            // Ensure independent listener execution
            try {
                it.invoke(activity)
            } catch (e: Exception) {
                Logger2.error(e, "Error in onActivityResumed listener")
            }
        }
    }

    /**
     * Called to save instance state.
     * This method does not perform any action in this implementation.
     *
     * @param activity The activity whose instance state is being saved
     * @param outState Bundle to save the instance state to
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No action needed on state save
    }


    /**
     * Called when an activity is started.
     * Notifies all registered started listeners and handles any exceptions.
     * Also increments the activity count.
     *
     * @param activity The activity being started
     */
    override fun onActivityStarted(activity: Activity) {
        startedListeners.forEach {
            // Ensure independent listener execution
            try {
                it.invoke(activity)
            } catch (e: Exception) {
                Logger2.error(e, "Error in onActivityStarted listener")
            }
        }
        // The count rises after the started listeners run, so while the first activity starts they
        // still see isBackground() as true.
        activityCount++
    }

    /**
     * Called when an activity is stopped.
     * Notifies all registered stopped listeners and handles any exceptions.
     * Also decrements the activity count.
     *
     * @param activity The activity being stopped
     */
    override fun onActivityStopped(activity: Activity) {
        stoppedListeners.forEach {
            // Ensure independent listener execution
            try {
                it.invoke(activity)
            } catch (e: Exception) {
                Logger2.error(e, "Error in onActivityStopped listener")
            }
        }
        // The count falls after the stopped listeners run, so they still count the stopping
        // activity. Moving between activities starts the next one before the previous one stops,
        // so the count goes 1 -> 2 -> 1 and never reads as background.
        activityCount--
    }
}
