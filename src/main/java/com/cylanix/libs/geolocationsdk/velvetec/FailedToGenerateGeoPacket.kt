package com.cylanix.libs.geolocationsdk.velvetec

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * [FailedToGenerateGeoPacket] is posted when the VelveTec client
 * reports an available geolocation without an encrypted geo packet.
 */
internal data class FailedToGenerateGeoPacket(
    override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
