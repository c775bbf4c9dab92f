/*
 * Logs each stop-updating callback from the VelveTec client as an OnStopUpdating LogEvent on the
 * bus.
 */
package com.cylanix.libs.geolocationsdk.velvetec

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.velvetec.client.Error
import com.velvetec.client.VelveTecClientStopUpdatingListener

internal class VelveTecStopUpdatingListener(val bus: EventRegistry) : VelveTecClientStopUpdatingListener {
    override fun onStopUpdating(error: Error?, errorMessage: String?) {
        // The message falls back from errorMessage to the error's own message and then to a fixed
        // text, so the logged value is never null.
        bus.post(
            LogEvent(
                "OnStopUpdating",
                mapOf(
                    "errorMessage" to (errorMessage ?: error?.message ?: "Empty error message")
                )
            )
        )
    }
}
