/*
 * Holds a single activity hook whose body performs no work.
 */
package app.activity

import android.app.Activity

object ActivityCallbacks {
    fun onActivity(activity: Activity) {
    }
}
