package app.lifecycle

import android.app.Activity
import android.app.Application

/**
 * Watches the application's activities for the chat overlay: started once with the application,
 * it knows the activity the overlay belongs on and stops when the chat no longer needs it.
 */
interface ActivityWatcher {
    /** The activity the overlay is (or would be) shown over, if it is still alive. */
    val currentActivity: Activity?

    fun start(application: Application)

    fun stop()
}
