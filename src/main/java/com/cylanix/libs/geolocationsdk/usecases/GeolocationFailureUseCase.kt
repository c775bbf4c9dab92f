/*
 * Turns the SDK's failure events into user-facing outcomes. Each handler reads a failure from the
 * TimedEventBus and usually posts a GeolocationFailedEvent carrying a LocationError code and an
 * error message, or posts GeolocationThresholdReached instead once thresholdPolicy reports its
 * limit. Most handlers do nothing unless sessionStore has a valid session. License failures adjust
 * the stored solution parameters for the current region and product, then ask the state manager
 * for new ones. Logout and session changes reset the threshold, and every GeolocationFailedEvent,
 * including those posted here, comes back to be logged through the callback.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.config.IConfigStore
import com.cylanix.libs.geolocationsdk.events.ClientAuthGeoFailure
import com.cylanix.libs.geolocationsdk.events.VelveTecFailure
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedErrorMessage
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedEvent
import com.cylanix.libs.geolocationsdk.events.LocationPermissionsNotGrantedError
import com.cylanix.libs.geolocationsdk.events.LocationPermissionsNotGrantedErrorIGTReporter
import com.cylanix.libs.geolocationsdk.events.LocationServicesOffError
import com.cylanix.libs.geolocationsdk.events.LocationServicesOffErrorIGTReporter
import com.cylanix.libs.geolocationsdk.events.Logout
import com.cylanix.libs.geolocationsdk.events.NoSessionGeoFailure
import com.cylanix.libs.geolocationsdk.events.RadarFailure
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.events.SessionAvailable
import com.cylanix.libs.geolocationsdk.events.StickyGeolocationInProgress
import com.cylanix.libs.geolocationsdk.events.UserAuthGeoFailure
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.velvetec.FailedToGenerateGeoPacket
import com.cylanix.libs.geolocationsdk.velvetec.IGeolocationThresholdPolicy
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.IProductStore
import com.cylanix.libs.geolocationsdk.store.IRegionStore
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore
import com.cylanix.libs.geolocationsdk.utils.Constants
import com.velvetec.client.Error

internal class GeolocationFailureUseCase(
    private val bus: TimedEventBus,
    private val regionStore: IRegionStore,
    private val productStore: IProductStore,
    private val sessionStore: IGeolocationSessionStore,
    private val thresholdPolicy: IGeolocationThresholdPolicy,
    private val callbackStore: ICallbackStore,
    private val solutionParametersStore: ISolutionParametersStore,
    private val configStore: IConfigStore,
    private val sdkStateManager: ISDKStateManager,
    private val featureFlagManager: IFeatureFlagManager,
) {
    /**
     * Registering during construction means the handlers receive bus events from the moment the
     * instance exists; events posted before that reach no handler here.
     */
    init {
        bus.register(this)
    }

    /**
     * Shared tail of the license paths. Once the threshold is reached, the numeric error code
     * becomes the rule string of the threshold event and no new parameters are requested.
     * Otherwise the state manager gets the current config so it can supply fresh solution
     * parameters.
     */
    private fun checkThresholdAndRequestSolutionParameters(errorCode: Int, flowIdentifier: FlowIdentifier) {
        if (thresholdPolicy.hasReachedThreshold()) {
            bus.post(GeolocationThresholdReached(errorCode.toString(), flowIdentifier))
            return
        }

        sdkStateManager.sendEvent(SDKStateManagerEvent.RequestProvideSolutionParameters(configStore.config, flowIdentifier))
    }

    /**
     * Only the title is fixed. A null message falls back to Constants.genericErrorMessage and a
     * null retry becomes true, so genericErrorJSON(rule = "x") yields the generic text, rule "x"
     * and retry true.
     */
    internal fun genericErrorJSON(message: String? = null, rule: String? = null, retry: Boolean? = null): GeolocationFailedErrorMessage {
        return GeolocationFailedErrorMessage(
            title = "We cannot verify your location",
            message = message ?: Constants.genericErrorMessage,
            rule = rule,
            retry = retry ?: true,
        )
    }

    /**
     * A VelveTec failure with no error object is reported as UNKNOWN, or as a threshold hit once
     * the threshold is reached.
     */
    internal fun velveTecFailureErrorIsNull(flowIdentifier: FlowIdentifier) {
        if (thresholdPolicy.hasReachedThreshold()) {
            bus.post(GeolocationThresholdReached(LocationError.UNKNOWN.code.toString(), flowIdentifier))
            return
        }
        bus.post(GeolocationFailedEvent(LocationError.UNKNOWN.code, genericErrorJSON(), flowIdentifier))
    }

    /**
     * Stored parameters for the region and product are forgotten before new ones are requested.
     * With no region the forgetting is skipped, but the threshold check and request still run.
     */
    internal fun velveTecFailureInvalidLicenseFormat(errorCode: Int, flowIdentifier: FlowIdentifier) {
        regionStore.region?.let {
            solutionParametersStore.forgetSolutionParameters(it, productStore.product.code)
        }
        checkThresholdAndRequestSolutionParameters(errorCode, flowIdentifier)
    }

    /**
     * Passes false as the bypass flag for the stored parameters of the current region and product.
     * Unlike the invalid-format path, nothing is forgotten. A null region skips this step only.
     */
    internal fun velveTecFailureLicenseExpiredOrUnauthorized(errorCode: Int, flowIdentifier: FlowIdentifier) {
        regionStore.region?.let {
            solutionParametersStore.bypassExpiryCheckForSolutionParameters(it, productStore.product.code, false)
        }

        checkThresholdAndRequestSolutionParameters(errorCode, flowIdentifier)
    }

    /**
     * Reported when there are no location permissions granted
     */
    @Subscribe
    fun on(e: LocationPermissionsNotGrantedError) {
        // Send an error Matching Velvetec's IGT
        bus.post(LocationPermissionsNotGrantedErrorIGTReporter(e.flowIdentifier))
    }

    /**
     * Reached both from LocationPermissionsNotGrantedError and from VelveTec's
     * PERMISSIONS_NOT_GRANTED code. It makes no threshold check, so this failure is reported with
     * retry true however often it repeats.
     */
    @Subscribe
    @Suppress("CognitiveComplexMethod")
    fun on(e: LocationPermissionsNotGrantedErrorIGTReporter) {
        if (sessionStore.hasValidSession()) {
            val errorJson = GeolocationFailedErrorMessage(title = "Enable Location Permissions", message = "Location permissions not granted", retry = true)
            bus.post(GeolocationFailedEvent(LocationError.PERMISSIONS_DENIED.code, errorJson, e.flowIdentifier))
        }
    }

    /**
     * Reported when Location Services have been turned off by user
     */
    @Subscribe
    fun on(e: LocationServicesOffError) {
        // Re-posted as the reporter event, the same one VelveTec's PERMISSIONS_NOT_GRANTED and
        // REQUEST_CANCELED codes map to, so both routes share one handler.
        bus.post(LocationServicesOffErrorIGTReporter(e.flowIdentifier))
    }

    @Subscribe
    @Suppress("CognitiveComplexMethod")
    fun on(e: LocationServicesOffErrorIGTReporter) {
        // Like the permissions reporter, this is posted without consulting the threshold policy,
        // and only while a session is valid.
        if (sessionStore.hasValidSession()) {
            val errorJson = GeolocationFailedErrorMessage(title = "Enable Location Services", message = "Location Services disabled", retry = true)
            bus.post(GeolocationFailedEvent(LocationError.SERVICES_OFF.code, errorJson, e.flowIdentifier))
        }
    }

    /**
     * Reported when we have failed to auth user
     */
    @Subscribe
    fun on(e: UserAuthGeoFailure) {
        // The user-auth, client-auth and no-session handlers share the generic message and differ
        // only in their LocationError code. None of the three checks the threshold.
        if (sessionStore.hasValidSession()) {
            bus.post(GeolocationFailedEvent(LocationError.USER_UNAUTHORISED.code, genericErrorJSON(), e.flowIdentifier))
        }
    }

    /**
     * Reported when we have failed to auth client
     */
    @Subscribe
    fun on(e: ClientAuthGeoFailure) {
        if (sessionStore.hasValidSession()) {
            bus.post(GeolocationFailedEvent(LocationError.CLIENT_DEPRECATED.code, genericErrorJSON(), e.flowIdentifier))
        }
    }

    /**
     * Reported when there's no session for the user
     */
    @Subscribe
    fun on(e: NoSessionGeoFailure) {
        if (sessionStore.hasValidSession()) {
            bus.post(GeolocationFailedEvent(LocationError.SESSION_NONE.code, genericErrorJSON(), e.flowIdentifier))
        }
    }

    /**
     * Reported when we for some reason failed to process geolocation packet we got from VelveTec
     */
    @Subscribe
    fun on(e: FailedToProcessGeoPacket) {
        // The callback log is written before the threshold check, so each occurrence is logged
        // even when it ends in GeolocationThresholdReached. The threshold rule is
        // PROCESS_PACKET_FAIL's code as a string.
        if (sessionStore.hasValidSession()) {
            callbackStore.callback?.logEvent("FailedToProcessGeoPacket", mapOf("message" to "Generated a null geopacket"))
            if (thresholdPolicy.hasReachedThreshold()) {
                bus.post(GeolocationThresholdReached(LocationError.PROCESS_PACKET_FAIL.code.toString(), e.flowIdentifier))
                return
            }
            bus.post(GeolocationFailedEvent(LocationError.PROCESS_PACKET_FAIL.code, genericErrorJSON(), e.flowIdentifier))
        }
    }

    /**
     * Reported when we got null geopacket from VelveTec
     */
    @Subscribe
    fun on(e: FailedToGenerateGeoPacket) {
        // Shares PROCESS_PACKET_FAIL's code with the processing failure when the threshold is hit.
        if (sessionStore.hasValidSession()) {
            callbackStore.callback?.logEvent("FailedToGenerateGeoPacket")
            if (thresholdPolicy.hasReachedThreshold()) {
                bus.post(GeolocationThresholdReached(LocationError.PROCESS_PACKET_FAIL.code.toString(), e.flowIdentifier))
                return
            }
            // Retries when a region is set and solution parameters for it and the product can be
            // made primary. The retry posts RequestGeolocation with the current session's user and
            // session ids, then returns.
            regionStore.region?.let {
                solutionParametersStore.getSolutionParametersAndSetPrimary(it, productStore.product.code)?.let { solutionParams ->
                    bus.post(
                        RequestGeolocation(it, solutionParams.getSolutionSecret(), sessionStore.getSession().userId, sessionStore.getSession().sessionId, it, productStore.product, e.flowIdentifier, featureFlagManager),
                    )
                    return
                }
            }

            // Reached when there is no region or no stored parameters. The same event is posted
            // again and comes back through this handler.
            bus.post(FailedToGenerateGeoPacket(e.flowIdentifier))
        }
    }

    /**
     * Reported when we for some reason failed to submit geolocation packet to the Solution
     */
    @Subscribe
    fun on(e: FailedToSubmitGeoPacket) {
        if (sessionStore.hasValidSession()) {
            // The event's retriableFailure flag chooses between the two submit codes. The chosen
            // code is used both as the failure code and as the threshold rule.
            val geoPacketFailure = if (e.retriableFailure) {
                LocationError.SUBMIT_PACKET_FAIL_RETRIABLE
            } else {
                LocationError.SUBMIT_PACKET_FAIL
            }

            if (thresholdPolicy.hasReachedThreshold()) {
                bus.post(GeolocationThresholdReached(geoPacketFailure.code.toString(), e.flowIdentifier))
                return
            }
            // The rule shown to the user prefers the event's errorRule over the reason's enum
            // name, normalised to lowercase with spaces turned into underscores; "Out Of Area"
            // becomes "out_of_area".
            val rule = e.errorRule ?: e.reason.name
            bus.post(GeolocationFailedEvent(geoPacketFailure.code, genericErrorJSON(rule = rule.lowercase().replace(" ", "_")), e.flowIdentifier))
        }
    }

    /**
     * Reported when we VelveTec SDK has for some reason failed
     */
    @Subscribe
    @Suppress("CognitiveComplexMethod")
    fun on(e: VelveTecFailure) {
        // The log values use string templates, so a missing error is recorded as the text "null"
        // rather than being dropped.
        if (sessionStore.hasValidSession()) {
            callbackStore.callback?.logEvent(
                "VelveTecFailure",
                mapOf(
                    "code" to "${e.error?.code}",
                    "message" to "${e.error?.message}",
                    "otherMessage" to "${e.message}",
                ),
            )
            // as? yields null when no StickyGeolocationInProgress is held, so the callback may
            // receive a null region and product. This callback runs before the code switch, so
            // even the log-only codes below reach it.
            val stickyGeolocationInProgress = bus.getSticky(StickyGeolocationInProgress::class.java) as? StickyGeolocationInProgress
            callbackStore.callback?.locationFailureWithFlowIdentifier(
                stickyGeolocationInProgress?.region,
                stickyGeolocationInProgress?.product,
                com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError.VelveTec(e),
                e.flowIdentifier,
            )
            val velveTecErrorCode = e.error?.code
            // Codes handled here end the method. Any other non-null code falls through to the
            // generic GeolocationFailedEvent below, and that path makes no threshold check.
            when (velveTecErrorCode) {
                Error.IS_UPDATING_LOCATION.code -> {
                    // Only logged, not reported as a failure
                    callbackStore.callback?.logEvent(
                        "VelveTecFailure",
                        mapOf("message" to (e.message ?: e.error?.message ?: "VelveTec failed with IS_UPDATING_LOCATION")),
                    )
                    return
                }

                Error.GEOLOCATION_IN_PROGRESS.code -> {
                    // Only logged, not reported as a failure
                    callbackStore.callback?.logEvent(
                        "VelveTecFailure",
                        mapOf("message" to (e.message ?: e.error?.message ?: "VelveTec failed with GEOLOCATION_IN_PROGRESS")),
                    )
                    return
                }

                // The !! cannot fail on these branches, because a matching code means e.error was
                // non-null.
                Error.LICENSE_EXPIRED.code,
                Error.CLIENT_LICENSE_UNAUTHORIZED.code,
                -> return velveTecFailureLicenseExpiredOrUnauthorized(e.error!!.code, e.flowIdentifier)

                Error.INVALID_LICENSE_FORMAT.code -> return velveTecFailureInvalidLicenseFormat(
                    e.error!!.code,
                    e.flowIdentifier,
                )

                // A cancelled request is reported as location services off, sharing that handler
                // and its session check.
                Error.REQUEST_CANCELED.code -> return bus.post(
                    LocationServicesOffErrorIGTReporter(e.flowIdentifier),
                )

                Error.PERMISSIONS_NOT_GRANTED.code -> return bus.post(
                    LocationPermissionsNotGrantedErrorIGTReporter(e.flowIdentifier),
                )

                // A null code means VelveTec supplied no error object, since the code is read
                // through e.error?.
                null -> return velveTecFailureErrorIsNull(e.flowIdentifier)
            }
            // retry follows VelveTec's isNeedRetry, and the event's own message takes precedence
            // over the error's message.
            bus.post(
                GeolocationFailedEvent(
                    e.error!!.code,
                    genericErrorJSON(message = e.message ?: e.error!!.message, retry = e.error!!.isNeedRetry),
                    e.flowIdentifier,
                ),
            )
        }
    }

    /**
     * Radar failures are only logged and passed to the callback with their own error. No
     * GeolocationFailedEvent is posted and the threshold is not consulted.
     */
    @Subscribe
    fun on(e: RadarFailure) {
        if (sessionStore.hasValidSession()) {
            callbackStore.callback?.logEvent(
                "RadarFailure",
                mapOf(
                    "code" to e.error.code.toString(),
                    "message" to "${e.message}",
                ),
            )
            val stickyGeolocationInProgress = bus.getSticky(StickyGeolocationInProgress::class.java) as? StickyGeolocationInProgress
            callbackStore.callback?.locationFailureWithFlowIdentifier(
                stickyGeolocationInProgress?.region,
                stickyGeolocationInProgress?.product,
                e.error,
                e.flowIdentifier,
            )
        }
    }

    /**
     * Reported after receiving threshold reached
     */
    @Subscribe
    fun on(e: GeolocationThresholdReached) {
        // Only the failed event depends on a valid session; the callback below is notified even
        // without one. retry is forced to false so the message does not offer another attempt.
        if (sessionStore.hasValidSession()) {
            bus.post(GeolocationFailedEvent(LocationError.RETRY_THRESHOLD_HIT.code, genericErrorJSON(rule = e.rule, retry = false), e.flowIdentifier))
        }
        // A null rule becomes an empty string, because ThresholdLimit takes a non-null rule.
        val stickyGeolocationInProgress = bus.getSticky(StickyGeolocationInProgress::class.java) as? StickyGeolocationInProgress
        callbackStore.callback?.locationFailureWithFlowIdentifier(
            stickyGeolocationInProgress?.region,
            stickyGeolocationInProgress?.product,
            com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError.ThresholdLimit(e.rule ?: ""),
            e.flowIdentifier,
        )
    }

    /**
     * Reported when user logs out so we can reset threshold
     */
    @Subscribe
    fun on(e: Logout) {
        // Resets unconditionally, so a new login starts with a fresh threshold count.
        thresholdPolicy.reset()
    }

    /**
     * Reported when session is available so we can reset threshold
     */
    @Subscribe
    fun on(e: SessionAvailable) {
        // Only a change to an existing session resets the threshold; other SessionAvailable events
        // leave it as is.
        if (e.isChangeForExistingSession) {
            thresholdPolicy.reset()
        }
    }

    /**
     * Reported when a GeolocationFailedEvent occurs
     */
    @Subscribe
    fun on(e: GeolocationFailedEvent) {
        // Logs every GeolocationFailedEvent, including those this class posts, whether or not a
        // session is valid. Null rule or message fields appear as the text "null".
        callbackStore.callback?.logEvent(
            "GeolocationFailedEvent",
            mapOf(
                "code" to "${e.errorCode}",
                "rule" to "${e.errorJSON.rule}",
                "message" to "${e.errorJSON.message}",
                "retry" to "${e.errorJSON.retry}",
            ),
        )
    }
}
