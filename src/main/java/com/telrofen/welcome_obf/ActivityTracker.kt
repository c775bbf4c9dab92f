/*
 * Keeps a list of live activities once registered as lifecycle callbacks: each activity is added
 * when created and removed when destroyed, so the list stays in creation order.
 */
package com.telrofen.welcome_obf

import android.app.Activity
import android.os.Bundle

class ActivityTracker : ActivityLifecycleAdapter() {
    /**
     * Holds strong references until onActivityDestroyed runs.
     */
    val activities: MutableList<Activity> = ArrayList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)

        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)

        activities.remove(activity)
    }
}
