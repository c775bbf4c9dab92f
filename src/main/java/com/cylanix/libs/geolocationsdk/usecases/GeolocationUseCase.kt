/*
 * Turns VelveTec create-JWT bus responses into GeolocationResultDoc objects, routes geolocation
 * requests to a solution, and reacts to JWT eligibility events. A successful response is
 * normalised in place (upper-case region, region and session fallbacks, calculated expiry) and
 * then mapped and handed to LegacyVelveTecLocationUseCase. A failed response is rewrapped as a
 * generic failure plus an API error for the same collaborator. An ExecuteGeolocationRequest is
 * sent to Radar, to the VelveTec client via the bus, or to the failure callback. Both eligible and
 * ineligible JWT events feed the threshold policy and the token contract before
 * GeolocationAvailable is posted.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.config.ConfigNotSetException
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.config.SupportedSolutions
import com.cylanix.libs.geolocationsdk.contract.GeoTokenEvent
import com.cylanix.libs.geolocationsdk.contract.GeolocationToken
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler
import com.cylanix.libs.geolocationsdk.docs.CreateJwtGeolocationDoc
import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.docs.GeolocationStatus
import com.cylanix.libs.geolocationsdk.docs.LocationErrorMessage
import com.cylanix.libs.geolocationsdk.events.EligibleJWTReceived
import com.cylanix.libs.geolocationsdk.events.GeolocationAPIError
import com.cylanix.libs.geolocationsdk.events.GeolocationAvailable
import com.cylanix.libs.geolocationsdk.events.IneligibleJWTReceived
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.velvetec.IGeolocationThresholdPolicy
import com.cylanix.libs.geolocationsdk.radar.IRadarManager
import com.cylanix.libs.geolocationsdk.retrofit.GsonProvider
import com.cylanix.libs.geolocationsdk.retrofit.IVelveTecApiClient
import com.cylanix.libs.geolocationsdk.retrofit.OnFailedResponse
import com.cylanix.libs.geolocationsdk.retrofit.OnSuccessfulResponse
import com.cylanix.libs.geolocationsdk.retrofit.asErrorBodyWithCode
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore
import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle
import java.util.Date

/**
 * Converts VelveTec create-JWT responses into result docs, routes requests to the configured
 * solution and turns received JWTs into token events. It receives bus events only through the
 * registration in init.
 */
internal class GeolocationUseCase(
    private val bus: TimedEventBus,
    private val legacyVelveTecLocationUseCase: LegacyVelveTecLocationUseCase,
    private val licenseNameStore: ILicenseNameStore,
    private val radarManager: IRadarManager,
    private val solutionParametersStore: ISolutionParametersStore,
    private val callbackStore: ICallbackStore,
    private val thresholdPolicy: IGeolocationThresholdPolicy,
    private val contract: IGeolocationSdkContractHandler,
) {
    init {
        bus.register(this)
    }

    /**
     * result is true only for GeolocationStatus.PASS, and the geoSolutionDoc-derived fields stay
     * null when that doc is absent; the first constructor argument is always an empty string and
     * errorReasons is always null here.
     */
    @Suppress("ComplexMethod")
    internal fun generateGeolocationResultDoc(
        createJwtGeolocationDoc: CreateJwtGeolocationDoc,
        requestedProduct: ProductArea
    ): GeolocationResultDoc {
        return GeolocationResultDoc(
            "",
            result = createJwtGeolocationDoc.geolocationStatus == GeolocationStatus.PASS,
            expires = createJwtGeolocationDoc.geoSolutionDoc?.expiryDateTime,
            geolocateIn = createJwtGeolocationDoc.geoSolutionDoc?.tokenLifeTimeSeconds,
            region = createJwtGeolocationDoc.region,
            product = requestedProduct.code,
            errorReasons = null,
            userMessages = createJwtGeolocationDoc.geoSolutionDoc?.rejectionReasons?.map {
                LocationErrorMessage(
                    title = it.title,
                    message = it.message,
                    rule = it.rule,
                    retry = it.retry,
                    optInLink = it.optIn
                )
            }?.let {
                // Because of the ?. chain, userMessages stays null when there are no rejection
                // reasons, rather than becoming an empty list.
                ArrayList(it)
            },
            sessionId = createJwtGeolocationDoc.sessionId,
            jwt = createJwtGeolocationDoc.jwt,
            products = createJwtGeolocationDoc.products,
            solution = createJwtGeolocationDoc.solution,
            location = createJwtGeolocationDoc.location
        ).apply {
            // calculatedExpiry is only meaningful if the caller set it first, as
            // on(OnSuccessfulResponse) does.
            calculatedExpiry = createJwtGeolocationDoc.calculatedExpiry
            allowableProducts = createJwtGeolocationDoc.products
            // allowableProducts copies the response's product list, while crossSellFromProduct
            // records the product that was requested.
            crossSellFromProduct = requestedProduct.code
            ipAddress = createJwtGeolocationDoc.geoSolutionDoc?.ipAddress
            // The JWT is shortened only on the copy() result that is serialised, and the jwt
            // constructor argument above was read before this block, so the result doc keeps the
            // full token.
            jsonLocationDoc = GsonProvider.fullGsonInstance
                .toJsonTree(
                    createJwtGeolocationDoc.copy().apply {
                        jwt = jwt?.ellipsizeMiddle()
                    }
                ).asJsonObject
        }
    }

    /**
     * A requestTag that is not a CreateJwtBody becomes null through the safe cast, and that null
     * is passed on both as the generic failure's tag and as the last argument.
     */
    @Subscribe(genericClass = CreateJwtGeolocationDoc::class)
    fun on(event: OnFailedResponse<CreateJwtGeolocationDoc>) {
        val createJwtBody = event.requestTag as? IVelveTecApiClient.CreateJwtBody

        // When there is no HTTP code, the error body is tagged with 0; the final positional
        // argument supplies the result class for the rewrapped failure.
        val genericFailed = OnFailedResponse<GeolocationResultDoc>(
            errorBody = event.errorBody?.asErrorBodyWithCode(event.httpErrorCode ?: 0),
            httpErrorCode = event.httpErrorCode,
            exception = event.exception,
            authStatus = event.authStatus,
            requestTag = createJwtBody,
            geoRequestData = event.geoRequestData,
            retriableFailure = event.retriableFailure,
            requestFlowIdentifier = event.requestFlowIdentifier,
            GeolocationResultDoc::class.java
        )

        val geolocationApiError = GeolocationAPIError(
            code = event.httpErrorCode,
            authStatus = event.authStatus,
            error = event.errorBody?.asErrorBodyWithCode(event.httpErrorCode ?: 0),
            exception = event.exception
        )

        legacyVelveTecLocationUseCase.processDecryptionFailure(
            genericFailed,
            geolocationApiError,
            createJwtBody
        )
    }

    @Subscribe(genericClass = CreateJwtGeolocationDoc::class)
    fun on(event: OnSuccessfulResponse<CreateJwtGeolocationDoc>) {
        // The handler mutates event.body directly, so the normalised region, session and expiry
        // are what generateGeolocationResultDoc later reads.
        val responseBody = event.body
        // ensure region is uppercase then continue
        responseBody.region = responseBody.region?.uppercase()

        // ensure not null -- if no region on return, try the request or finally the region store
        val region = responseBody.region
            ?: event.geoRequestData?.licenseName
            ?: licenseNameStore.licenseName

        // ensure not null -- if no session on return, try the request
        val sessionId = responseBody.sessionId
            ?: event.geoRequestData?.sessionId
            ?: ""

        responseBody.region = region
        responseBody.sessionId = sessionId

        // The IP address is logged only when the response carries one.
        responseBody.geoSolutionDoc?.ipAddress?.let { ipAddress ->
            bus.post(LogEvent(
                "Received JWT IP Address",
                mapOf("JWT IP" to ipAddress)
            ))
        }

        // Expiry counts from the device time captured with the request when available: a snapshot
        // of 1_000_000 ms with tokenLifeTimeSeconds 60 gives Date(1_060_000), and a missing
        // lifetime defaults to 30 seconds.
        val deviceNow = event.geoRequestData?.deviceTimeSnapshot ?: System.currentTimeMillis()
        val tokenLifeTime = responseBody.geoSolutionDoc?.tokenLifeTimeSeconds ?: 30
        responseBody.calculatedExpiry = Date(
            deviceNow + (tokenLifeTime * 1000)
        )
        // Without geoRequestData there is no requested product to map against, so the normalised
        // body is not forwarded at all.
        if (event.geoRequestData != null) {
            val geolocationResultDoc = generateGeolocationResultDoc(responseBody, event.geoRequestData.productArea)
            legacyVelveTecLocationUseCase.processGeolocationDoc(
                geolocationResultDoc,
                event.geoRequestData,
                event.requestFlowIdentifier
            )
        }
    }

    /**
     * Routing depends on the primary solution key; a missing document or a missing solution is
     * null and falls to the else branch.
     */
    @Subscribe
    @Throws(ConfigNotSetException::class)
    fun on(event: ExecuteGeolocationRequest) {
        val solution = solutionParametersStore.primarySolutionDocument
            ?.solution
        when (solution) {
            SupportedSolutions.Radar.solutionKey -> {
                bus.post(
                    LogEvent("Routing to Radar solution flow")
                )

                radarManager.callRadar(
                    sessionId = event.request.sessionId,
                    region = event.request.region,
                    productArea = event.request.productArea,
                    flowIdentifier = event.flowIdentifier
                )
            }
            SupportedSolutions.VelveTec.solutionKey -> {
                bus.post(
                    LogEvent("Routing to VelveTec solution flow")
                )

                // VelveTec is reached indirectly by posting a bus event, whereas Radar is called
                // synchronously above.
                bus.post(
                    ExecuteVelveTecClientRequest(event.request, event.flowIdentifier)
                )
            }
            else -> {
                // If no callback is registered, the unsupported-solution failure is dropped
                // silently.
                callbackStore.callback?.locationFailureWithFlowIdentifier(
                    region = event.request.region,
                    product = event.request.productArea.code,
                    error = GeolocationError.MissingData("Solution not supported"),
                    flowIdentifier = event.flowIdentifier
                )
            }
        }
    }

    /**
     * The token is emitted to the contract and the threshold policy is reset before
     * GeolocationAvailable is posted; a missing region or product falls back to "Unknown" or
     * ProductArea.Unknown.code.
     */
    @Subscribe
    fun on(e: EligibleJWTReceived) {
        val geodoc = e.geolocationDoc
        contract.tryEmitTokenEvent(GeoTokenEvent.New(GeolocationToken(geodoc.jwt())))
        thresholdPolicy.reset()
        bus.post(GeolocationAvailable(
            jwt = geodoc.jwt(),
            licenseName = geodoc.region ?: "Unknown",
            product = geodoc.product ?: ProductArea.Unknown.code,
            flowIdentifier = e.flowIdentifier,
            location = geodoc.location,
        ))
    }

    @Subscribe
    fun on(e: IneligibleJWTReceived) {
        val geodoc = e.geolocationDoc
        // Because && short-circuits, hasReachedThreshold is not consulted when any error is
        // non-retriable, and in that case the token is still emitted as if it were available.
        val thresholdReached = geodoc.hasOnlyRetriableErrors() && thresholdPolicy.hasReachedThreshold()
        // Both branches are Unit, so the return if only ends the handler; unlike the eligible
        // path, the policy is not reset here.
        return if (thresholdReached) {
            bus.post(GeolocationThresholdReached(geodoc.errorReasons, flowIdentifier = e.flowIdentifier))
        } else {
            contract.tryEmitTokenEvent(GeoTokenEvent.New(GeolocationToken(geodoc.jwt())))
            bus.post(GeolocationAvailable(
                jwt = geodoc.jwt(),
                licenseName = geodoc.region ?: "Unknown",
                product = geodoc.product ?: ProductArea.Unknown.code,
                flowIdentifier = e.flowIdentifier,
                location = geodoc.location,
            ))
        }
    }
}
