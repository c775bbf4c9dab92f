/*
 * Requests verified locations through the Radar SDK and translates the outcome into
 * GeolocationClientResponse events on the EventRegistry. initialize starts Radar with the
 * publishable key from a RadarSolutionDoc and remembers that key, so repeated calls with the same
 * key only log. callRadar reads the session user ID from the config store. It then pushes the
 * user, product, metadata and expected jurisdiction into Radar's process-wide state and starts
 * trackVerified. The callback from trackVerified goes through handleRadarResponse, which posts
 * either the token or a failure chosen by status.
 */
package com.cylanix.libs.geolocationsdk.radar

import android.content.Context

import org.json.JSONObject
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.config.ConfigNotSetException
import com.cylanix.libs.geolocationsdk.config.IConfigStore
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.docs.RadarSolutionDoc
import com.cylanix.libs.geolocationsdk.events.GeopacketAvailable
import com.cylanix.libs.geolocationsdk.events.RadarFailure
import com.cylanix.libs.geolocationsdk.velvetec.FailedToGenerateGeoPacket
import com.cylanix.libs.geolocationsdk.logging.ErrorEvent
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.logging.InfoEvent
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.usecases.GeolocationClientResponse
import com.cylanix.libs.geolocationsdk.utils.removeNull

import io.radar.sdk.Radar
import io.radar.sdk.model.RadarVerifiedLocationToken

class RadarManager(
    private val context: Context,
    private val callbackStore: ICallbackStore,
    private val appConfig: AppConfig,
    private val configStore: IConfigStore,
    private val bus: EventRegistry,
    private val logHandler: ILogHandler
) : IRadarManager {

    /**
     * Last key passed to Radar.initialize, or null before the first initialize. initialize
     * compares against it to skip re-initializing with an unchanged key. Setting it back to null
     * forces the next initialize to run again.
     */
    var radarInitializedWithPublishableKey: String? = null

    /**
     * Throws IllegalStateException when the session or its userId is null, after logging to the
     * callback if one is set. The result arrives later through handleRadarResponse, not as a
     * return value.
     */
    @Throws(ConfigNotSetException::class)
    override fun callRadar(sessionId: String, region: String, productArea: ProductArea, flowIdentifier: FlowIdentifier) {

        val userID = configStore.config.session?.userId ?: run {
            callbackStore.callback?.let {
                it.logEvent("RADAR User ID is null")
            }
            throw IllegalStateException("RADAR User ID is null. Cannot proceed the call to Radar.")
        }

        // Keys come from RadarMetadataKeyEnum. The SDK version is a fixed literal here, so it must
        // be edited by hand when the version changes.
        val metadata = mapOf(
            RadarMetadataKeyEnum.PRODUCT.key to productArea.code,
            RadarMetadataKeyEnum.SESSIONID.key to sessionId,
            RadarMetadataKeyEnum.APPNAME.key to appConfig.appName,
            RadarMetadataKeyEnum.APPVERSION.key to appConfig.appVersion,
            RadarMetadataKeyEnum.SDKVERSION.key to "3.2.2",
            RadarMetadataKeyEnum.FLOWIDENTIFIER.key to flowIdentifier.flowUUID
        ).removeNull(false)

        Radar.setUserId(userID)
        Radar.setProduct(productArea.code)
        Radar.setMetadata(JSONObject(metadata))
        // Jurisdiction pairs the configured country's name with the region argument of this call.
        Radar.setExpectedJurisdiction(configStore.config.country.name, region)
        callbackStore.callback?.let {
            it.logEvent("Calling RADAR")
        }

        logHandler.log(InfoEvent.SDK_REQUEST_GEOLOCATION_FROM_VELVETEC, flowIdentifier)
        // The lambda runs later with Radar's status and token, possibly after callRadar has
        // returned.
        Radar.trackVerified(reason = flowIdentifier.reason) { status, token ->
            handleRadarResponse(token, status, flowIdentifier)
        }
    }

    internal fun handleRadarResponse(
        token: RadarVerifiedLocationToken?,
        status: Radar.RadarStatus,
        flowIdentifier: FlowIdentifier,
    ) {
        // Each listed status ends in one bus post. SUCCESS can still become a failure if the token
        // is null.
        when (status) {
            Radar.RadarStatus.SUCCESS -> {
                handleRadarSuccess(token, flowIdentifier)
            }
            // Only permission and location errors get their own GeolocationError values. All other
            // errors listed below map to LocationRequest.
            Radar.RadarStatus.ERROR_PERMISSIONS -> {
                bus.post(
                    GeolocationClientResponse(
                        RadarFailure(
                            error = GeolocationError.LocationPermissions,
                            message = "Location permissions not granted",
                            flowIdentifier = flowIdentifier,
                        ),
                    ),
                )
            }
            Radar.RadarStatus.ERROR_LOCATION -> {
                bus.post(
                    GeolocationClientResponse(
                        RadarFailure(
                            error = GeolocationError.NoLocationServices,
                            message = "Location services disabled or timed out",
                            flowIdentifier = flowIdentifier,
                        ),
                    ),
                )
            }
            // Example: ERROR_NETWORK posts a RadarFailure with LocationRequest and the message
            // "Radar error: ERROR_NETWORK", since the status name is interpolated.
            Radar.RadarStatus.ERROR_PUBLISHABLE_KEY,
            Radar.RadarStatus.ERROR_BLUETOOTH,
            Radar.RadarStatus.ERROR_NETWORK,
            Radar.RadarStatus.ERROR_BAD_REQUEST,
            Radar.RadarStatus.ERROR_UNAUTHORIZED,
            Radar.RadarStatus.ERROR_PAYMENT_REQUIRED,
            Radar.RadarStatus.ERROR_FORBIDDEN,
            Radar.RadarStatus.ERROR_NOT_FOUND,
            Radar.RadarStatus.ERROR_RATE_LIMIT,
            Radar.RadarStatus.ERROR_SERVER,
            Radar.RadarStatus.ERROR_UNKNOWN,
            Radar.RadarStatus.ERROR_PLUGIN,
            -> {
                bus.post(
                    GeolocationClientResponse(
                        responseEvent = RadarFailure(
                            error = GeolocationError.LocationRequest,
                            message = "Radar error: $status",
                            flowIdentifier = flowIdentifier,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * A non-null token posts its token string as GeopacketAvailable. A null token is logged as
     * VELVETEC_BLANK_TOKEN and posted as FailedToGenerateGeoPacket instead.
     */
    internal fun handleRadarSuccess(token: RadarVerifiedLocationToken?, flowIdentifier: FlowIdentifier) {
        token?.let {
            bus.post(GeolocationClientResponse(GeopacketAvailable(token.token, flowIdentifier)))
        } ?: run {
            logHandler.log(ErrorEvent.VELVETEC_BLANK_TOKEN, flowIdentifier,)
            bus.post(
                GeolocationClientResponse(
                    responseEvent = FailedToGenerateGeoPacket(flowIdentifier)
                ),
            )
        }
    }

    /**
     * Example: key A then A logs "RADAR initialized", then "RADAR is already initialized". Key A
     * then B initializes twice. Only the first eight characters of the key are logged, followed by
     * ****.
     */
    override fun initialize(radarSolutionDoc: RadarSolutionDoc) {
        if (radarSolutionDoc.publishableKey != radarInitializedWithPublishableKey) {
            initializeRadar(radarSolutionDoc.publishableKey)
            // Recorded only after initializeRadar returns, so an exception there keeps the old key
            // and the next call tries again.
            radarInitializedWithPublishableKey = radarSolutionDoc.publishableKey
            callbackStore.callback?.let {
                it.logEvent(
                    "RADAR initialized",
                    mapOf("Radar API Key" to radarSolutionDoc.publishableKey.take(8) + "****"),
                )
            }
        } else { // If publishable key matches the last radar publishable key, ignore
            callbackStore.callback?.let {
                it.logEvent(
                    "RADAR is already initialized",
                    mapOf("Radar API Key" to radarSolutionDoc.publishableKey.take(8) + "****"),
                )
            }
        }
    }

    /**
     * Uses the constructor's Context rather than appConfig.context, and passes fraud = true to
     * Radar.initialize.
     */
    internal fun initializeRadar(publishableKey: String) {
        Radar.initialize(
            context = context,
            publishableKey = publishableKey,
            fraud = true,
        )
    }
}
