package com.cylanix.libs.geolocationsdk.velvetec

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.LocationDisabled
import com.velvetec.client.VelveTecClientDeviceConfigListener
import com.velvetec.client.IVelveTecClient

internal class VelveTecDeviceConfigListener(val bus: EventRegistry) : VelveTecClientDeviceConfigListener {
    /**
     * Sends the disabled service types to the bus and always returns false to the VelveTec
     * client.
     */
    override fun onLocationServicesDisabled(serviceTypes: Set<IVelveTecClient.LocationServiceType>): Boolean {
        bus.post(LocationDisabled(serviceTypes))
        return false
    }
}
