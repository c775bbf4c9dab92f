/*
 * Adds an internal hook for pushing token events to observers.
 */
package com.cylanix.libs.geolocationsdk.contract

internal interface IGeolocationSdkContractHandler : IGeolocationSdk {
    fun tryEmitTokenEvent(event: GeoTokenEvent) : Boolean
}
