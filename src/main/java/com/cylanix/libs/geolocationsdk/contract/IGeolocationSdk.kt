package com.cylanix.libs.geolocationsdk.contract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Public SDK surface whose defaults give no token, an empty event flow and an ignored locate
 * request.
 */
interface IGeolocationSdk {
    suspend fun getGeolocationToken(): GeolocationToken? = null
    fun getObservableGeoTokenEvents(): Flow<GeoTokenEvent> = flowOf()
    fun locateUser(reason: String) { /** No-op */ }
}
