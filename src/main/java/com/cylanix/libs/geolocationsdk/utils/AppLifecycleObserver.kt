/*
 * Tracks whether the app is in the foreground or background from lifecycle start and stop events.
 * On each change it posts a log event, updates appStatus, and sets or clears the sticky
 * AppInForeground event on the bus. getAttributes reports the current status for logging.
 */
package com.cylanix.libs.geolocationsdk.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.events.AppInForeground
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.logging.AppStatus
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

data class AppLifecycleObserver(val bus: TimedEventBus) : LifecycleEventObserver, IAttributeProvider {

    /**
     * Starts as FOREGROUND, so it reads foreground until the first ON_STOP arrives.
     */
    var appStatus: AppStatus = AppStatus.FOREGROUND

    private fun onMoveToBackground() {
        bus.post(LogEvent("Geolocation AppLifecycleObserver", mapOf("AppState" to "Backgrounded")))
        appStatus = AppStatus.BACKGROUND
        // Clearing the sticky event means later subscribers no longer get AppInForeground once the
        // app is backgrounded.
        bus.removeSticky(AppInForeground::class.java)
    }

    private fun onMoveToForeground() {
        bus.post(LogEvent("Geolocation AppLifecycleObserver", mapOf("AppState" to "Foregrounded")))
        appStatus = AppStatus.FOREGROUND
        // Posted sticky so subscribers that register after the move to the foreground still
        // receive it.
        bus.postSticky(AppInForeground)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_START and ON_STOP change state; all other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_START) onMoveToForeground()
        else if (event == Lifecycle.Event.ON_STOP) onMoveToBackground()
    }

    override fun getAttributes(): Map<String, String>
        = mapOf("appStatus" to appStatus.status)
}
