package com.cylanix.libs.geolocationsdk.logging

/**
 * An event that belongs to one geolocation flow.
 */
interface IFlowAwareEvent {
    val flowIdentifier: FlowIdentifier
}
