/*
 * Serves the stored geolocation token, passes locate requests to the locate-user use case, and
 * relays token events to observers through one shared flow. Events go in through tryEmitTokenEvent
 * and come out of getObservableGeoTokenEvents. Nothing is replayed, so a collector sees only
 * events emitted after it subscribes.
 */
package com.cylanix.libs.geolocationsdk.contract

import com.cylanix.libs.geolocationsdk.store.ILocationStore
import com.cylanix.libs.geolocationsdk.usecases.LocateUserUseCase
import r8.isValid

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

internal class GeolocationSdkContractHandler(
    private val locationStore: ILocationStore,
    private val locateUserUseCase: LocateUserUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : IGeolocationSdkContractHandler {

    /**
     * With one spare slot and DROP_OLDEST, tryEmit never suspends or fails, but a slow collector
     * can lose an older event.
     */
    private val tokenFlow = MutableSharedFlow<GeoTokenEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST // newest token wins; older tokens can be replaced
    )

    private val tokenSharedFlow: SharedFlow<GeoTokenEvent> = tokenFlow.asSharedFlow()

    override suspend fun getGeolocationToken(): GeolocationToken? = withContext(dispatcher) {
        val jwtResult = locationStore.JWTResult
        val hasNotRefreshedPreviously = jwtResult == false
        // If the result is false, the token is returned. If it is true with an expiry that passes
        // isValid, the token is also returned. Any other case, or a null JWT, returns null.
        val tokenIsActive = locationStore.JWTExpiry?.isValid() == true && jwtResult == true
        return@withContext if (hasNotRefreshedPreviously || tokenIsActive) {
            locationStore.JWT?.let { GeolocationToken(rawValue = it) }
        } else null
    }

    override fun getObservableGeoTokenEvents(): Flow<GeoTokenEvent> = tokenSharedFlow

    override fun locateUser(reason: String) {
        locateUserUseCase.execute(reason)
    }

    override fun tryEmitTokenEvent(event: GeoTokenEvent): Boolean {
        return tokenFlow.tryEmit(event)
    }
}
