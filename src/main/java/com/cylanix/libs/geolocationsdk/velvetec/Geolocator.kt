/*
 * Holds the use cases, VelveTec API client and event registry needed to run player geolocation, so
 * they can be handed around as one object. The internal constructor fills every dependency at
 * once; the public no-arg constructor leaves them unset.
 */
package com.cylanix.libs.geolocationsdk.velvetec

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.usecases.GeolocationUseCase
import com.cylanix.libs.geolocationsdk.usecases.LegacyVelveTecLocationUseCase
import com.cylanix.libs.geolocationsdk.usecases.ManualFlowUseCase
import com.cylanix.libs.geolocationsdk.usecases.ManualRequestQueueUseCase

/*
 * This class stores dependencies necessary to perform player geolocations.
 */
class Geolocator() {
    /**
     * All six fields are lateinit: reading one before it is assigned throws
     * UninitializedPropertyAccessException, which happens for an instance built with the no-arg
     * constructor until each field is set.
     */
    internal lateinit var geolocationUseCase: GeolocationUseCase
    internal lateinit var locationUseCase: LegacyVelveTecLocationUseCase
    internal lateinit var flowUseCase: ManualFlowUseCase
    internal lateinit var requestQueueUseCase: ManualRequestQueueUseCase
    internal lateinit var api: VelveTecAPI
    internal lateinit var bus: EventRegistry

    /**
     * Delegates to the no-arg constructor first, then assigns all six dependencies, so instances
     * built here are fully initialised.
     */
    internal constructor(
        geoLocationFlowUseCase: ManualFlowUseCase,
        legacyVelveTecLocationUseCase: LegacyVelveTecLocationUseCase,
        geoLocationUseCase: GeolocationUseCase,
        manualRequestQueueUseCase: ManualRequestQueueUseCase,
        velveTecAPI: VelveTecAPI,
        eventBus: EventRegistry
    ) : this() {
        this.flowUseCase = geoLocationFlowUseCase
        this.locationUseCase = legacyVelveTecLocationUseCase
        this.geolocationUseCase = geoLocationUseCase
        this.requestQueueUseCase = manualRequestQueueUseCase
        this.api = velveTecAPI
        this.bus = eventBus
    }
}
