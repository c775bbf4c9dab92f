/*
 * Holds listeners for the current activity and tells each one about it on the UI thread. This
 * happens for every listener when an activity is attached, and for a single listener that joins
 * after one is attached. The activity is held weakly, so once it is collected, late joiners are
 * not notified.
 */
package app.lifecycle4

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal class ActivityListenerHub : ActivityListenerSource {

  /**
   * Copy-on-write, so a dispatch loop is not disturbed by an add or remove made at the same time.
   */
  private val listeners = CopyOnWriteArrayList<ActivityStateListener>()
  private var activityRef: WeakReference<AppCompatActivity?> = WeakReference<AppCompatActivity?>(null)

  override fun addListener(listener: ActivityStateListener) {
    listeners.add(listener)
    activityRef.get()?.let { activity -> activity.runOnUiThread { notifyListener(listener, activity) } }
  }

  override fun removeListener(listener: ActivityStateListener) {
    listeners.remove(listener)
  }

  internal fun attachActivity(activity: AppCompatActivity) {
    activityRef = WeakReference<AppCompatActivity?>(activity)
    activity.runOnUiThread { dispatchActivity(activity) }
  }

  private fun dispatchActivity(activity: AppCompatActivity) {
    for (listener in listeners) {
      notifyListener(listener, activity)
    }
  }

  private fun notifyListener(
    listener: ActivityStateListener,
    activity: AppCompatActivity,
  ) {
    listener.onActivityAttached(activity)
  }
}
