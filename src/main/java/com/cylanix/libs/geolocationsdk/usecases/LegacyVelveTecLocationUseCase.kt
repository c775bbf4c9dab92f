package com.cylanix.libs.geolocationsdk.usecases

import checks.hasText
import checks.isNotExpired
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.ThreadType
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.api.IVelveTecApiNetworkClient
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationInvalidation
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationRejection
import com.cylanix.libs.geolocationsdk.callbackdata.Rule
import com.cylanix.libs.geolocationsdk.callbackdata.Troubleshooter
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.config.SupportedSolutions
import com.cylanix.libs.geolocationsdk.contract.GeoTokenEvent
import com.cylanix.libs.geolocationsdk.contract.GeolocationToken
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler
import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.events.ClientAuthGeoFailure
import com.cylanix.libs.geolocationsdk.events.CurrentGeolocationInvalidated
import com.cylanix.libs.geolocationsdk.events.EligibleJWTReceived
import com.cylanix.libs.geolocationsdk.events.FindLastKnownGeolocationStatus
import com.cylanix.libs.geolocationsdk.events.FindLastSuccessfulJWT
import com.cylanix.libs.geolocationsdk.events.GeolocateUser
import com.cylanix.libs.geolocationsdk.events.GeolocationAPIError
import com.cylanix.libs.geolocationsdk.events.GeolocationAboutToExpire
import com.cylanix.libs.geolocationsdk.events.GeolocationAvailable
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedDoc
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedEvent
import com.cylanix.libs.geolocationsdk.events.GeopacketAvailable
import com.cylanix.libs.geolocationsdk.events.IneligibleJWTReceived
import com.cylanix.libs.geolocationsdk.events.InvalidateCurrentGeolocationFromIpChange
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.events.Logout
import com.cylanix.libs.geolocationsdk.events.NoSuccessfulJWTFound
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.events.RequestValidateGeolocation
import com.cylanix.libs.geolocationsdk.events.SdkStart
import com.cylanix.libs.geolocationsdk.events.SdkStop
import com.cylanix.libs.geolocationsdk.events.StartGeolocation
import com.cylanix.libs.geolocationsdk.events.UserAuthGeoFailure
import com.cylanix.libs.geolocationsdk.velvetec.LocationReason
import com.cylanix.libs.geolocationsdk.velvetec.LocationStatus
import com.cylanix.libs.geolocationsdk.logging.CrossSellDetection
import com.cylanix.libs.geolocationsdk.logging.DetailedInfoEvent
import com.cylanix.libs.geolocationsdk.logging.ErrorEvent
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.logging.InfoEvent
import com.cylanix.libs.geolocationsdk.logging.LocationCacheLogHelper
import com.cylanix.libs.geolocationsdk.retrofit.IVelveTecApiClient
import com.cylanix.libs.geolocationsdk.retrofit.OnFailedResponse
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore
import com.cylanix.libs.geolocationsdk.store.ILocationStore
import com.cylanix.libs.geolocationsdk.store.IProductStore
import com.cylanix.libs.geolocationsdk.store.IRegionStore
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatus
import com.cylanix.libs.geolocationsdk.utils.IGeoUtilsDateHelper
import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * Class responsible for the logic layer of triggering a Geolocation and performing checks on
 * [FindLastKnownGeolocationStatus].
 *
 * @param apiClient The networkClient used to create the JWT from a geopacket
 * @param bus bus that is used around the SDK to pass events to relavant listeners
 */
internal class LegacyVelveTecLocationUseCase(
    private val apiClient: IVelveTecApiNetworkClient,
    private val bus: TimedEventBus,
    private val dateHelper: IGeoUtilsDateHelper,
    private val locationStore: ILocationStore,
    private val licenseNameStore: ILicenseNameStore,
    private val sessionStore: IGeolocationSessionStore,
    private val regionStore: IRegionStore,
    private val productStore: IProductStore,
    private val callbackStore: ICallbackStore,
    private val solutionParametersStore: ISolutionParametersStore,
    private val logHandler: ILogHandler,
    private val contract: IGeolocationSdkContractHandler,
) {
    companion object {
        /**
         * This is the tag shared by every scheduled refresh. Logout and SdkStop remove everything
         * under it.
         */
        const val VELVETEC_REQUEST_TAG = "VelveTecQueuedRequest"
    }

    /**
     * These helpers only log. They read the store and event and are called on cache hit and miss
     * respectively.
     */
    private val crossSellDetection = CrossSellDetection()
    private val locationCacheLogHelper = LocationCacheLogHelper()

    /**
     * Registration runs after crossSellDetection and locationCacheLogHelper are built, so any
     * handler the bus reaches during or after this call finds them set. A new property that a
     * handler reads should be declared above this line.
     */
    init { bus.register(this) }

    /**
     * specifically for handling the unique case of a user failing at VelveTec
     * in this case an ineligible JWT is returned and there is no error code
     */
    private fun falseResultRejection() = GeolocationRejection(
        message = locationStore.JWTErrorReasons ?: "unknown",
        troubleshooters = locationStore.JWTUserMessages?.map {
            // The title is preferred. Otherwise the rule is split on "_" and each word is
            // title-cased, with known acronyms kept upper-case: "adb_enabled" becomes "ADB
            // Enabled" and "vpn_detected" becomes "VPN Detected". If both are null, the key is "".
            // A null message list gives one unresolvable "Unknown" troubleshooter, but an empty
            // list stays empty.
            Troubleshooter(
                title = it.title
                    ?: it.rule?.split("_")?.joinToString(" ") { rule ->
                        when (rule) {
                            "ip" -> "IP"
                            "adb" -> "ADB"
                            "ios" -> "iOS"
                            "vpn" -> "VPN"
                            else -> rule.replaceFirstChar {
                                // Here it is the first character of the word, not the user
                                // message, and the device's default locale decides the casing.
                                if (it.isLowerCase()) {
                                    it.titlecase(Locale.getDefault())
                                } else it.toString()
                            }
                        }
                    }
                    ?: "",
                errorMessage = it,
            )
        }?.toList()
            ?: listOf(
                Troubleshooter(
                    title = "Unknown",
                    message = "",
                    rule = Rule.Unknown("empty_rule"),
                    retry = false,
                ),
            ),
    )

    /**
     * The map is mutable so callers can swap "jwt" for its ellipsized form before logging. A null
     * doc gives the text "null" for the toString fields and null for the others.
     */
    private fun mapForLocationDoc(
        locationDoc: GeolocationResultDoc?,
    ) = mutableMapOf(
        "geolocateIn" to locationDoc?.geolocateIn.toString(),
        "expires" to locationDoc?.expires.toString(),
        "errorReasons" to locationDoc?.errorReasons,
        "jwt" to locationDoc?.jwt,
        "product" to locationDoc?.product,
        "result" to locationDoc?.result.toString(),
        "scheduleBuffer" to locationDoc?.scheduleBuffer.toString(),
        "sessionId" to locationDoc?.sessionId,
        "region" to locationDoc?.region,
        "transactionId" to locationDoc?.transactionId,
        "userMessages" to locationDoc?.userMessages.toString(),
        "products" to locationDoc?.allowableProducts.toString(),
        "location" to locationDoc?.location.toString(),
    )

    /**
     * Schedules a [GeolocateUser] refresh to be posted after [timeMillis]
     * and logs the scheduled refresh through the callback.
     */
    private fun scheduleRefresh(locationDoc: GeolocationResultDoc, timeMillis: Long) {
        // REFRESH is the reason the FindLastSuccessfulJWT handler compares against to send
        // GeolocationAboutToExpire instead of GeolocationAvailable.
        val geolocateUser = GeolocateUser(
            FlowIdentifier(
                LocationReason.REFRESH.reason,
            ),
        )
        val locationLogMap = mapForLocationDoc(locationDoc)
        callbackStore.callback?.apply {
            // The JWT is shortened before it is put into log details, so the full token is not
            // written there.
            locationLogMap["jwt"] = locationLogMap["jwt"].toString().ellipsizeMiddle()
            logEvent(
                "GeolocationResultDoc",
                mapOf(
                    "message" to "Scheduling Geolocate User Refresh",
                    "details" to locationLogMap.toString(),
                    "refreshTime" to Date(System.currentTimeMillis() + timeMillis).toString(),
                    "expiryTime" to locationDoc.calculatedExpiry.toString(),
                ),
            )
        }
        // The refresh is scheduled under VELVETEC_REQUEST_TAG, so removeTag on Logout or SdkStop
        // cancels it.
        bus.schedule(
            geolocateUser,
            timeMillis,
            VELVETEC_REQUEST_TAG,
        )
    }

    /**
     * Pulls the right information from [GeolocationResultDoc] and passes it to [scheduleRefresh].
     */
    private fun scheduleRefreshAndExpiryEvents(locationDoc: GeolocationResultDoc) {
        // The delay is the time left until calculatedExpiry minus scheduleBuffer. For example,
        // geolocateIn 100 gives a buffer of min(30, min(100 * 0.1 + 20, 120)) = 30 s, which is
        // 30000 ms. With 600000 ms left before expiry, the refresh fires after 570000 ms.
        // geolocateIn 1000 hits the 120 s cap, and geolocateIn 10 gives 3000 ms.
        scheduleRefresh(
            locationDoc,
            scheduleTimeFromNow(locationDoc.calculatedExpiry, locationDoc.scheduleBuffer),
        )
    }

    /**
     * If there is a calculated Expiry and schedule buffer time remaining
     * how long is left between now and the drop dead target
     */
    private fun scheduleTimeFromNow(
        expires: Date?,
        buffer: Long?,
    ) = expires?.let { exp ->
        buffer?.let {
            // A missing expiry or buffer yields 0. The result can also be zero or negative once
            // expiry minus buffer has already passed, and it goes to bus.schedule unchanged.
            dateHelper.timeFromNow(exp) - it
        } ?: 0
    } ?: 0

    /**
     * Forwards the geopacket together with the sticky [RequestGeolocation] for validation,
     * or reports [FailedToProcessGeoPacket] when there is no such request.
     */
    @Subscribe
    fun on(event: GeopacketAvailable) {
        // Without a valid session the geopacket is dropped: neither event is produced and no
        // failure is reported.
        if (sessionStore.hasValidSession()) {
            (bus.getSticky(RequestGeolocation::class.java) as? RequestGeolocation)?.let {
                // This is called on the sticky request itself, which is then passed on as
                // valuesForPayload.
                it.snapshotDeviceTime()

                bus.post(
                    RequestValidateGeolocation(
                        velvetecPayload = event.geoClientPayload,
                        valuesForPayload = it,
                        flowIdentifier = event.flowIdentifier,
                    ),
                )
            } ?: run {
                bus.post(
                    FailedToProcessGeoPacket(event.flowIdentifier),
                )
            }
        }
    }

    /**
     * Shared code for processing a failure from the backed when submitting
     * the geopacket.
     *
     * @param event - the failed response that occurred
     * @param apiError - the parsed error that was returned from serilisation
     * @param requestData - the original request data used to call the backend
     */
    fun processDecryptionFailure(
        event: OnFailedResponse<GeolocationResultDoc>,
        apiError: GeolocationAPIError,
        requestData: IVelveTecApiClient.CreateJwtBody?,
    ) {
        // The error is logged before the client is notified.
        logHandler.log(
            ErrorEvent.DECRYPT_GEOPACKET,
            apiError,
            requestData,
            event.requestFlowIdentifier,
        )

        callbackStore.callback?.apply {
            // The callback hears about every failure first, auth failures included. Any code
            // outside 400..599, such as a missing one, maps to GeolocationError.Api.
            locationFailureWithFlowIdentifier(
                region = requestData?.region,
                product = requestData?.product,
                error = when (event.httpErrorCode) {
                    // Client error
                    in 400..499 -> GeolocationError.SubmitWithoutRetry(apiError)

                    // Server error
                    in 500..599 -> GeolocationError.Submit(apiError)

                    // Fallback to general API error
                    else -> GeolocationError.Api(apiError)
                },
                flowIdentifier = event.requestFlowIdentifier,
            )
        }

        when {
            // Both auth failures return before location data is forgotten. The cache survives
            // them, and no FailedToSubmitGeoPacket is produced.
            event.authStatus == GeoUtilsAuthStatus.USER_TOKEN_INVALID -> {
                bus.post(
                    UserAuthGeoFailure(event.requestFlowIdentifier),
                )

                return
            }
            event.authStatus == GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID -> {
                bus.post(
                    ClientAuthGeoFailure(event.requestFlowIdentifier),
                )

                return
            }
        }

        // Later checks take precedence over earlier ones
        var cause = SubmitFailure.UNKNOWN
        // Later lines overwrite earlier ones. For example, a 403 whose body also has SB.3 ends as
        // DECRYPTION_FAILED, and a 422 with SB.2 ends as REGION_NOT_SUPPORTED.
        if (event.hasHTTPCode(403)) cause = SubmitFailure.USER_NOT_RECOGNISED
        if (event.hasHTTPCode(422)) cause = SubmitFailure.DATA_NOT_RECOGNISED
        if (event.hasErrorCode("SB.2")) cause = SubmitFailure.REGION_NOT_SUPPORTED
        if (event.hasErrorCode("SB.3")) cause = SubmitFailure.DECRYPTION_FAILED
        if (event.hasErrorCode("SB.4")) cause = SubmitFailure.SESSION_MISMATCH

        // Get the first error with a summary or message; if present
        val errorBody = event.errorBody
        // Errors with neither a summary nor a message are skipped. When an error is found, its
        // summary is preferred over its message.
        val singleError = errorBody?.errors?.firstOrNull {
            it.summary.hasText() || it.message.hasText()
        }

        // forget all location data
        locationStore.forgetAllLocationData()

        // This event goes out only after the cache has been cleared, so handlers never see the
        // failed attempt's old data.
        bus.post(
            FailedToSubmitGeoPacket(
                reason = cause,
                retriableFailure = event.retriableFailure,
                errorRule = singleError?.summary ?: singleError?.message,
                flowIdentifier = event.requestFlowIdentifier,
            ),
        )
    }

    /**
     * Shared code for processing a successful response that was determined to indicate a failure,
     * or a response that represented true success.
     * Both of these cases will still preferably be processed the same for some steps.
     * A failure is currently still a valid geopacket response that needs storing and scheduling
     * buffer to be worked out.
     *
     * @param locationDoc - The velvetec return data that was parsed and returned by the api
     * @param velveTecRequestData - the request data used for the geolocation
     * @param flowIdentifier - props of the current flow used for continued event processing
     */
    internal fun processGeolocationDoc(
        locationDoc: GeolocationResultDoc,
        velveTecRequestData: RequestGeolocation?,
        flowIdentifier: FlowIdentifier,
    ) {
        // Update the internal location doc with the scheduling buffer
        locationDoc.scheduleBuffer = scheduleBuffer(
            locationDoc.geolocateIn,
        )

        // Store the location doc in the internal locationStore
        locationStore.storeLocationData(locationDoc = locationDoc)

        // Log completion
        logHandler.log(InfoEvent.SDK_RECEIVE_GEOPACKET, flowIdentifier)

        // The doc is stored above for both outcomes. Only an eligible result schedules a refresh.
        if (locationDoc.result) {
            // Schedule a new request for the location user
            scheduleRefreshAndExpiryEvents(locationDoc)

            // Check that the session is still the same
            if (!sessionStore.hasValidSession() ||
                locationDoc.sessionId != sessionStore.getSession().sessionId
            ) {
                // A session mismatch is only logged. EligibleJWTReceived is still sent for the
                // stale session.
                callbackStore.callback?.apply {
                    logEvent(
                        "GeolocationResultDoc",
                        mapOf(
                            "message" to "VelveTec Submission Completed Eligible JWT Session Mismatch",
                            "details" to mapForLocationDoc(locationDoc).apply {
                                this["jwt"] = this["jwt"].toString().ellipsizeMiddle()
                            }.toString(),
                            "storedSessionID" to if (sessionStore.hasSession()) {
                                sessionStore.getSession().sessionId
                            } else {
                                "empty"
                            },
                        ),
                    )
                }
            }

            // Continue processing the returned data in the main flow
            bus.post(
                EligibleJWTReceived(
                    geolocationDoc = locationDoc,
                    flowIdentifier = flowIdentifier,
                ),
            )
        } else {
            callbackStore.callback?.apply {
                logEvent(
                    "GeolocationResultDoc",
                    mapOf(
                        "message" to "VelveTec Submission Completed Ineligible JWT",
                        "details" to mapForLocationDoc(locationDoc).apply {
                            this["jwt"] = this["jwt"].toString().ellipsizeMiddle()
                        }.toString(),
                    ),
                )
            }

            // Continue processing the returned data in the main flow
            bus.post(
                IneligibleJWTReceived(
                    geolocationDoc = locationDoc,
                    flowIdentifier = flowIdentifier,
                ),
            )
        }
    }

    /**
     * Simple calculation for the before geolocateIn of when the user will next
     * be required to submit a new location
     */
    fun scheduleBuffer(
        geolocateIn: Int?,
    ) = if (geolocateIn != null && geolocateIn > 0) {
        // (min (0.3 * gi) (min ((0.1 * gi) + 20) 120)) * 1000
        (
            min(
                geolocateIn * 0.3F,
                min(
                    geolocateIn *
                        0.1F +
                        20.0F,
                    120.0F,
                ),
            ) * 1000
        ).toLong()
    } else 0

    /**
     * Listening to [RequestValidateGeolocation] posted from the [GeopacketAvailable] handler.
     * Pulling in data that was decreted to what should be used for the final create-jwt call
     */
    @Subscribe
    fun on(event: RequestValidateGeolocation) {
        /**
         * The session event is compared with the current session for this geolocation request
         * If they match then the request continues, if not then the data is fraught and the event
         * succession needs to cease.
         */
        if (event.valuesForPayload.sessionId != sessionStore.getSession().sessionId) {
            // Acquire the callback object
            val callback = callbackStore.callback

            // Notify the client of the failure through the callback
            callback?.locationFailureWithFlowIdentifier(
                region = event.valuesForPayload.region,
                product = event.valuesForPayload.productArea.name,
                error = GeolocationError.LocationSessionIDMismatch,
                flowIdentifier = event.flowIdentifier,
            )

            // Returning here skips the create-jwt call, so a packet from an older session is never
            // submitted.
            return
        }

        // When no primary solution document is stored, the VelveTec solution key is used.
        apiClient.postCreateJwt(
            values = event.valuesForPayload,
            solution = solutionParametersStore.primarySolutionDocument
                ?.solution
                ?: SupportedSolutions.VelveTec.solutionKey,
            geoPacket = event.velvetecPayload,
            flowIdentifier = event.flowIdentifier,
        )
    }

    /**
     * Responsible for processing [FindLastKnownGeolocationStatus] events.
     * Depending on the cached state it either returns a previous result
     * or restarts the geolocation process.
     */
    @Subscribe
    fun on(event: FindLastKnownGeolocationStatus) {
        /**
         * Check to see if the details of the Location Request
         * match the historic actual details of the last-known
         * attempted request.
         * If they DO match and request was successful, there is no
         * need to re-geolocate the user.
         */
        if (event.region == licenseNameStore.licenseName) {
            // The checks run in a fixed order: an eligible unexpired JWT, then a cached failure,
            // then an ineligible JWT, then a restart. Expiry is only tested on the eligible JWT.
            val jwt = locationStore.JWT
            val location = locationStore.locationField

            if (!jwt.isNullOrBlank() &&
                locationStore.JWTRegion == event.region &&
                locationStore.JWTSession == event.sessionId &&
                locationStore.JWTResult == true &&
                locationStore.JWTExpiry.isNotExpired()
            ) {
                bus.post(
                    LogEvent(
                        "FindLastKnownGeolocationStatus",
                        mapOf(
                            "message" to "Return local JWT true",
                            "licenseName" to event.region,
                            "session" to event.sessionId,
                            "location" to location.toString(),
                        ),
                    ),
                )

                bus.post(
                    GeolocationAvailable(
                        jwt = jwt,
                        licenseName = event.region,
                        product = event.productArea.code,
                        flowIdentifier = event.flowIdentifier,
                        location = location,
                    ),
                )
            } else {
                // The cached failure is checked before the ineligible JWT, so a stored failure for
                // the same region and session wins over a false result.
                val geolocationFailure = locationStore.locationFailure

                if (geolocationFailure != null &&
                    locationStore.locationFailureRegion == event.region &&
                    locationStore.locationFailureSession == event.sessionId
                ) {
                    bus.post(
                        LogEvent(
                            "FindLastKnownGeolocationStatus",
                            mapOf(
                                "message" to "Return local failure",
                                "errorCode" to geolocationFailure.errorCode.toString(),
                                "licenseName" to event.region,
                                "session" to event.sessionId,
                                "location" to location.toString(),
                            ),
                        ),
                    )

                    // Re-post the cached failure
                    bus.post(geolocationFailure)
                } else if (!jwt.isNullOrBlank() &&
                    locationStore.JWTRegion == event.region &&
                    locationStore.JWTSession == event.sessionId &&
                    locationStore.JWTResult == false
                ) {
                    bus.post(
                        LogEvent(
                            "FindLastKnownGeolocationStatus",
                            mapOf(
                                "message" to "Return local JWT false",
                                "licenseName" to event.region,
                                "session" to event.sessionId,
                                "location" to location.toString(),
                            ),
                        ),
                    )

                    // An ineligible JWT is still sent as GeolocationAvailable. The
                    // GeolocationAvailable handler reads getJWTResult() == false and turns it into
                    // a rejection.
                    bus.post(
                        GeolocationAvailable(
                            jwt = jwt,
                            licenseName = event.region,
                            product = event.productArea.code,
                            flowIdentifier = event.flowIdentifier,
                            location = location,
                        ),
                    )
                } else {
                    bus.post(
                        LogEvent(
                            "FindLastKnownGeolocationStatus",
                            mapOf(
                                "message" to "Restart",
                                "licenseName" to (event.region ?: ""),
                                "session" to event.sessionId,
                            ),
                        ),
                    )

                    // The restart is only posted when shouldAutoRequestOnConfigSet is true.
                    // Otherwise only the log entry is produced.
                    if (shouldAutoRequestOnConfigSet) {
                        bus.postSticky(
                            StartGeolocation(
                                region = licenseNameStore.licenseName,
                                sessionId = event.sessionId,
                                productArea = event.productArea,
                                flowIdentifier = FlowIdentifier(
                                    LocationReason.SAME_SESSION.reason,
                                ),
                            ),
                        )
                    }
                }
            }
        } else {
            bus.post(
                LogEvent(
                    "FindLastKnownGeolocationStatus",
                    mapOf(
                        "message" to "Restart",
                        "licenseName" to (event.region ?: ""),
                        "session" to event.sessionId,
                    ),
                ),
            )

            if (shouldAutoRequestOnConfigSet) {
                // Here event.region differs from the stored license name, yet the restart carries
                // licenseNameStore's value, not the requested region.
                bus.postSticky(
                    StartGeolocation(
                        region = licenseNameStore.licenseName,
                        sessionId = event.sessionId,
                        productArea = event.productArea,
                        flowIdentifier = FlowIdentifier(
                            LocationReason.SAME_SESSION.reason,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * respond to [FindLastSuccessfulJWT] and check the cache to see if there is a valid JWT
     */
    @Subscribe
    fun on(event: FindLastSuccessfulJWT) {
        val jwt = locationStore.JWT
        val location = locationStore.locationField
        // This check leaves out expiry, so the else branch can tell a matching but expired JWT
        // from no match at all.
        val thereIsAValidJwt = (
                jwt.hasText() &&
                    locationStore.JWTResult == true &&
                    locationStore.JWTRegion == event.region &&
                    locationStore.JWTSession == event.sessionId &&
                    locationStore.isValidForProduct(event.product)
                )
        val isNotExpired = locationStore.JWTExpiry.isNotExpired()

        if (jwt.hasText() && thereIsAValidJwt && isNotExpired) {
            // Cross-sell detection is only logged on a cache hit.
            crossSellDetection.detectAndLogCrossSell(locationStore, event, logHandler)

            // A refresh flow that still holds a valid token only announces the coming expiry and
            // does not resend the JWT.
            if (event.flowIdentifier.reason == LocationReason.REFRESH.reason) {
                bus.post(
                    GeolocationAboutToExpire(
                        region = event.region,
                        sessionId = event.sessionId,
                        product = event.product,
                    ),
                )
            } else {
                bus.post(
                    LogEvent(
                        "FindLastSuccessfulJWT",
                        mapOf(
                            "message" to "Return local JWT",
                            "licenseName" to event.region,
                            "session" to event.sessionId,
                            "location" to location.toString(),
                        ),
                    ),
                )

                bus.post(
                    GeolocationAvailable(
                        jwt,
                        event.region,
                        event.product,
                        event.flowIdentifier,
                        location,
                    ),
                )
            }
        } else {
            /**
             * There is a matching JWT but it has expired, notify the callback
             * and invalidate the token.
             */
            if (thereIsAValidJwt) {
                // This runs only for a JWT that matches but has expired. The client is told, and a
                // token Invalidated event is emitted before the cache is cleared below.
                callbackStore.callback?.logEvent(
                    "FindLastSuccessfulJWT",
                    mapOf(
                        "message" to "Found Expired JWT",
                        "details" to mapForLocationDoc(
                            locationStore.geolocationResultDoc,
                        ).apply {
                            this["jwt"] = this["jwt"].toString().ellipsizeMiddle()
                        }.toString(),
                    ),
                )

                callbackStore.callback?.geolocationInvalidated(
                    generatedInAndUsableForRegion = event.region,
                    usableForProducts = locationStore.allowableProducts,
                    invalidatedForReason = GeolocationInvalidation.EXPIRED_BEFORE_REFRESH,
                )
                contract.tryEmitTokenEvent(
                    GeoTokenEvent.Invalidated(GeolocationToken(jwt)),
                )
            }

            // Every miss reaches this point, including a JWT that is valid but for another region,
            // session or product. The whole cache is forgotten in every such case, not just
            // expired tokens.
            locationCacheLogHelper.logCacheInvalid(locationStore, event, logHandler)

            // clear local data
            locationStore.forgetAllLocationData()

            // and report that no valid JWT was found
            bus.post(
                NoSuccessfulJWTFound(
                    region = event.region,
                    sessionId = event.sessionId,
                    product = event.product,
                ),
            )
        }
    }

    /**
     * Invalidates the current geolocation after an IP address change.
     */
    @Subscribe
    fun on(event: InvalidateCurrentGeolocationFromIpChange) {
        // Notify which products have been invalidated for the region if any
        callbackStore.callback?.geolocationInvalidated(
            generatedInAndUsableForRegion = locationStore.JWTRegion,
            usableForProducts = locationStore.allowableProducts,
            invalidatedForReason = GeolocationInvalidation.IP_ADDRESS_CHANGED,
        )

        // The JWT is read here, before the cache can be forgotten below. The callback above fires
        // whatever licenseName is.
        val jwt = locationStore.JWT

        if (jwt.hasText()) {
            contract.tryEmitTokenEvent(
                GeoTokenEvent.Invalidated(GeolocationToken(jwt)),
            )
        }

        /**
         * Forget all location data if applicable to the provided region
         * or the cached JWT/failure.
         */
        if (event.licenseName == locationStore.JWTRegion ||
            (event.licenseName == locationStore.locationFailureRegion)
        ) {
            // Data is only forgotten when the event's license matches the cached JWT region or
            // failure region. CurrentGeolocationInvalidated is sent either way.
            locationStore.forgetAllLocationData()
        }

        /**
         * Mark the current geolocation in the internal cache
         * as invalidated so it can be re-requested.
         */
        bus.post(
            CurrentGeolocationInvalidated(
                event.licenseName,
                event.flowIdentifier,
            ),
        )
    }

    /**
     * Responds to the [Logout] event
     */
    @Subscribe
    fun on(
        ignored: Logout,
    ) {
        // Forget all the location data for the user
        locationStore.forgetAllLocationData()

        // Cancel all previously queued requests
        bus.removeTag(VELVETEC_REQUEST_TAG)

        // If no region is stored, "Unknown" is sent. The flow identifier is fixed because there is
        // no originating flow.
        bus.post(
            GeolocationStatusChange(
                status = LocationStatus.LOGGED_OUT,
                region = regionStore.region ?: "Unknown",
                product = productStore.product.code,
                flowIdentifier = FlowIdentifier("Ignored: Logged Out"),
            ),
        )
    }

    /**
     * Listen for [GeolocationFailedEvent] events.
     * Hook up these events with the required action(s).
     */
    @Subscribe
    fun on(event: GeolocationFailedEvent) {
        // Get the sticky location request
        val geolocationRequest = bus.getSticky(StartGeolocation::class.java) as? StartGeolocation

        // If there's no related location request, we don't need to
        // cache the failure data as such data would be inaccessible.
        // i.e. There will be nothing to compare with
        if (geolocationRequest != null) {
            /**
             * Resolvable errors (no session, unauthorised user)
             * are not cached.
             */
            when (event.errorCode) {
                // Session-none and unauthorised-user failures are left uncached so a later lookup
                // does not replay them. ERROR is still dispatched below for every failure.
                LocationError.SESSION_NONE.code,
                LocationError.USER_UNAUTHORISED.code,
                -> {}
                // Do nothing
                else -> {
                    // Not a resolvable error, cache it
                    locationStore.storeLocationFailure(
                        GeolocationFailedDoc(
                            event = event,
                            region = geolocationRequest.region,
                            sessionId = geolocationRequest.sessionId,
                        ),
                    )
                }
            }
        }

        // Dispatch the new geolocation status: ERROR
        bus.post(
            GeolocationStatusChange(
                status = LocationStatus.ERROR,
                region = geolocationRequest?.region ?: "Unknown",
                product = geolocationRequest?.productArea?.code
                    ?: ProductArea.Unknown.code,
                flowIdentifier = event.flowIdentifier,
            ),
        )
    }

    /**
     * Taking details of the last attempt's outcome :
     *     jwt - the return jwt from geolocation comply
     *     licenseName - the licensed entity in question
     */
    @Subscribe
    fun on(event: GeolocationAvailable) {
        // This reads the stored result, not anything on the event, so the outcome follows the last
        // doc stored.
        if (locationStore.JWTResult == true) {
            bus.post(
                GeolocationStatusChange(
                    status = LocationStatus.VERIFIED,
                    region = event.licenseName,
                    product = event.product,
                    flowIdentifier = event.flowIdentifier,
                    location = event.location,
                ),
            )
        } else {
            // The rejection is built from the stored error reasons and user messages.
            callbackStore.callback?.geolocationRejected(
                region = event.licenseName,
                product = event.product,
                rejection = falseResultRejection(),
                jwt = event.jwt,
                location = event.location,
            )

            bus.post(
                GeolocationStatusChange(
                    LocationStatus.NOT_VERIFIED,
                    event.licenseName,
                    event.product,
                    event.flowIdentifier,
                    location = event.location,
                ),
            )
        }
    }

    /**
     * Set location flow state
     * and pass to front-end (where required)
     *
     * @param event - the event that triggered the state change
     */
    @Subscribe(thread = ThreadType.Main)
    fun on(event: GeolocationStatusChange) {
        when (event.status) {
            LocationStatus.IN_PROGRESS -> {
                // Manual requests do not trigger locationInProgress.
                if (!event.isManualGeolocationRequested) {
                    callbackStore.callback?.locationInProgress(event.region, event.product)
                }
            }
            LocationStatus.VERIFIED -> {
                // A null JWT reaches geolocationPassed as the text "null".
                val jwt = locationStore.JWT
                callbackStore.callback?.geolocationPassed(
                    event.region,
                    event.product,
                    jwt.toString(),
                    event.location,
                )

                logHandler.log(DetailedInfoEvent.SDK_RETURN_GEOLOCATION, event.flowIdentifier)
            }
            else -> {}
        }

        // The status is stored after the callbacks and before any chained event, so a chained
        // handler sees the new status.
        locationStore.storeLocationStatus(event.status)

        // Only a non-null nextEvent is passed on.
        event.nextEvent?.let { unregisterEvent ->
            bus.post(
                unregisterEvent,
            )
        }
    }

    /**
     * Stopping the SDK cancels scheduled refreshes but keeps the cached location data.
     */
    @Subscribe
    fun on(
        event: SdkStop,
    ) {
        // Log that the scheduled refresh is being cancelled
        callbackStore.callback?.logEvent(
            "SdkStop",
            mapOf(
                "message" to "Cancelling Scheduled Geolocate User Refresh",
            ),
        )

        // Remove any previously scheduled location requests
        bus.removeTag(VELVETEC_REQUEST_TAG)
    }

    @Subscribe
    fun on(
        event: SdkStart,
    ) {
        // On start, a refresh is only rescheduled for a stored eligible doc. If its expiry has
        // passed, the computed delay can be zero or negative.
        val geolocationDoc = locationStore.geolocationResultDoc
        if (geolocationDoc?.result == true) {
            scheduleRefreshAndExpiryEvents(geolocationDoc)
        }
    }

    /**
     * This flag gates both restart branches of the FindLastKnownGeolocationStatus handler. Only
     * this class can assign it.
     */
    internal var shouldAutoRequestOnConfigSet: Boolean = false
        private set
}
