/*
 * Converts VelveTec client results into GeolocationClientResponse events on the bus. Each event
 * carries the listener's flowIdentifier, or FlowIdentifier("Unknown") when none has been set.
 */
package com.cylanix.libs.geolocationsdk.velvetec

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.VelveTecFailure
import com.cylanix.libs.geolocationsdk.events.GeopacketAvailable
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.usecases.GeolocationClientResponse
import com.velvetec.client.Error
import com.velvetec.client.VelveTecClientListener

internal class VelveTecListener(val bus: EventRegistry) : VelveTecClientListener {

    var flowIdentifier: FlowIdentifier? = null

    override fun onGeolocationAvailable(encryptedGeolocation: String?) {
        // A null geolocation is reported as FailedToGenerateGeoPacket instead of
        // GeopacketAvailable, and the return stops the second post.
        if (encryptedGeolocation == null) {
            bus.post(GeolocationClientResponse(FailedToGenerateGeoPacket(flowIdentifier ?: FlowIdentifier("Unknown"))))
            return
        }

        bus.post(
            GeolocationClientResponse(
                GeopacketAvailable(
                    encryptedGeolocation,
                    flowIdentifier ?: FlowIdentifier("Unknown")
                )
            )
        )
    }

    /**
     * Both error and errorMessage may be null, and they are passed on as they are.
     */
    override fun onGeolocationFailed(error: Error?, errorMessage: String?) {
        bus.post(
            GeolocationClientResponse(
                VelveTecFailure(
                    error,
                    errorMessage,
                    flowIdentifier ?: FlowIdentifier("Unknown")
                )
            )
        )
    }
}
