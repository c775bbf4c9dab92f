/*
 * Offers an activity hook that does nothing and an intent handler that returns false for any
 * input.
 */
package app.activity

import android.app.Activity
import android.content.Intent

object IntentHandler {
    fun onActivity(activity: Activity) {
    }

    fun handleIntent(activity: Activity, intent: Intent?): Boolean = false
}
