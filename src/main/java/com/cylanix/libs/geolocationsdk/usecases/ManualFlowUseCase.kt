/*
 * Moves a geolocation attempt through a chain of bus events, from a request to locate the user to
 * a RequestGeolocation that carries the solution secret and the session identity. Each source
 * subject delivers one event type from TimedEventBus, and the init block wires one Rx chain per
 * step, so the whole pipeline is live once the constructor returns. GeolocateUser becomes
 * StartGeolocation, which is checked against device location state and becomes a status change
 * that asks for a cached JWT. A missing or expiring JWT becomes StartVelveTecGeolocation, which
 * asks for solution parameters, and their arrival is matched against the latest region, session
 * and product area. Most steps use withLatestFrom, so a trigger is dropped until every stream it
 * reads has emitted at least once, and several failed checks report to the callback in
 * callbackStore when one is set.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.android.awsdkutils.arch.utils.QuadTuple
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.config.ProductAreaChangedEvent
import com.cylanix.libs.geolocationsdk.events.CurrentGeolocationInvalidated
import com.cylanix.libs.geolocationsdk.events.FindLastSuccessfulJWT
import com.cylanix.libs.geolocationsdk.events.FindSolutionParametersEvent
import com.cylanix.libs.geolocationsdk.events.GeolocateUser
import com.cylanix.libs.geolocationsdk.events.GeolocationAboutToExpire
import com.cylanix.libs.geolocationsdk.events.LocationPermissionsNotGrantedErrorIGTReporter
import com.cylanix.libs.geolocationsdk.events.LocationServicesOffErrorIGTReporter
import com.cylanix.libs.geolocationsdk.events.Logout
import com.cylanix.libs.geolocationsdk.events.NoSessionGeoFailure
import com.cylanix.libs.geolocationsdk.events.NoSuccessfulJWTFound
import com.cylanix.libs.geolocationsdk.events.RegionAvailable
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.events.SessionAvailable
import com.cylanix.libs.geolocationsdk.events.SolutionParametersAvailable
import com.cylanix.libs.geolocationsdk.events.StartVelveTecGeolocation
import com.cylanix.libs.geolocationsdk.events.StartGeolocation
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.velvetec.LocationStatus
import com.cylanix.libs.geolocationsdk.logging.DetailedInfoEvent
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.logging.InfoEvent
import com.cylanix.libs.geolocationsdk.permissions.IAppStateProvider
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.store.ICallbackStore

import io.reactivex.SdkUtilsRxSinkStickySubject
import io.reactivex.SdkUtilsRxSinkSubject
import io.reactivex.SdkUtilsRxSourceSubject
import io.reactivex.Observable
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

/**
 * A Use Case which encapsulates the logic used to determine what configurations of [ProductArea] are valid, as well as facilitating the process by which [GeolocateUser] streams in and results in a subsequent [RequestGeolocation] event being published
 */
internal class ManualFlowUseCase(
    private val bus: TimedEventBus,
    private val config: IAppStateProvider,
    private val sessionStore: IGeolocationSessionStore,
    private val callbackStore: ICallbackStore,
    private val logHandler: ILogHandler,
    private val featureFlagManager: IFeatureFlagManager
) {
    /**
     * Latest SessionAvailable from the bus, read through withLatestFrom by three chains. The
     * Logout subscriber in init assigns a newly built source subject to this field.
     */
    internal var session: Subject<SessionAvailable> = SdkUtilsRxSourceSubject(bus, SessionAvailable::class.java).subject()
    /**
     * The only trigger of the final matching step; the other streams in that step are only sampled
     * when this one emits.
     */
    private val solutionParametersAvailable: Subject<SolutionParametersAvailable> =
        SdkUtilsRxSourceSubject(bus, SolutionParametersAvailable::class.java).subject()
    /**
     * Its region is compared with the region carried by the events in three chains and with
     * licenseName in the retry chain.
     */
    private val regionAvailable: Subject<RegionAvailable> =
        SdkUtilsRxSourceSubject(bus, RegionAvailable::class.java).subject()
    /**
     * Its currentProductArea is taken as the active product area when a StartGeolocation or
     * RequestGeolocation is built.
     */
    private val productAreaChanged: Subject<ProductAreaChangedEvent> =
        SdkUtilsRxSourceSubject(bus, ProductAreaChangedEvent::class.java).subject()
    /**
     * Read twice: as the trigger for asking for solution parameters, and as the latest attempt
     * sampled when those parameters arrive.
     */
    private val velvetecUser: Subject<StartVelveTecGeolocation> =
        SdkUtilsRxSourceSubject(bus, StartVelveTecGeolocation::class.java).subject()
    private val retryGeolocation: Subject<CurrentGeolocationInvalidated> =
        SdkUtilsRxSourceSubject(bus, CurrentGeolocationInvalidated::class.java).subject()
    /**
     * Two chains subscribe here with opposite hasValidSession filters, one for the no-session
     * error and one for the normal flow.
     */
    private val geolocateUser: Subject<GeolocateUser> = SdkUtilsRxSourceSubject(bus, GeolocateUser::class.java).subject()
    /**
     * Triggers the location services and permission checks, and is also sampled as the latest
     * attempt when no JWT is found.
     */
    private val startGeolocation: Subject<StartGeolocation> = SdkUtilsRxSourceSubject(bus, StartGeolocation::class.java).subject()
    private val geolocationAboutToExpire: Subject<GeolocationAboutToExpire> =
        SdkUtilsRxSourceSubject(bus, GeolocationAboutToExpire::class.java).subject()
    private val noJWTFound: Subject<NoSuccessfulJWTFound> =
        SdkUtilsRxSourceSubject(bus, NoSuccessfulJWTFound::class.java).subject()
    private val logout: Subject<Logout> = SdkUtilsRxSourceSubject(bus, Logout::class.java).subject()
    /**
     * Sink subjects: each chain below ends by subscribing one of these, so its results go to a
     * subject built over the same bus.
     */
    private val attemptGeolocateUser: Subject<GeolocateUser> = SdkUtilsRxSinkSubject(bus)
    private val attemptVelveTecUser: Subject<StartVelveTecGeolocation> = SdkUtilsRxSinkSubject(bus)
    private val findSolutionParameters: Subject<FindSolutionParametersEvent> = SdkUtilsRxSinkSubject(bus)
    /**
     * requestGeolocation and requestClientGeolocation use the sticky sink type, unlike the three
     * sinks above.
     */
    private val requestGeolocation: Subject<StartGeolocation> = SdkUtilsRxSinkStickySubject(bus)
    private val requestClientGeolocation: Subject<RequestGeolocation> = SdkUtilsRxSinkStickySubject(bus)
    /**
     * Every ProductArea except Unknown. A StartGeolocation whose product area is outside this list
     * is rejected with a MissingData failure.
     */
    private val validProductAreas = ProductArea.values().filter { it != ProductArea.Unknown }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so every subject above
     * exists before these chains subscribe to it. Moving this block above the fields would hand
     * null subjects to the chains.
     */
    init {
        on_retry_geolocation_when_region_available_try_to_geolocate_user()
        on_find_geolocation_with_no_session_send_error()
        on_find_geolocation_with_session_then_start_geolocation_flow()
        on_start_geolocation_flow_check_location_services_and_permissions_then_attempt_get_jwt_from_cache()
        on_no_successful_jwt_then_attempt_geolocation()
        on_try_to_geolocate_user_find_solution_parameters()
        on_all_criteria_met_request_geolocation_with_velvetec()
        // Debouncing by one second means a burst of Logout events logs a single "Logout" entry,
        // one second after the last event in the burst.
        logout
            .debounce(1, TimeUnit.SECONDS)
            .doOnNext {
                callbackStore.callback?.logEvent(
                    "Logout"
                )
            }
            .subscribe()
        // This second subscription is not debounced, so the session field is replaced on every
        // Logout, not once per burst.
        logout.subscribe {
            session = SdkUtilsRxSourceSubject(bus, SessionAvailable::class.java).subject()
        }
    }

    private fun on_all_criteria_met_request_geolocation_with_velvetec() {
        // Fires only on SolutionParametersAvailable and emits nothing until region, session,
        // product area and StartVelveTecGeolocation have each emitted at least once. The
        // processed flag on the paired StartVelveTecGeolocation marks it used, so a later
        // SolutionParametersAvailable paired with the same event is dropped. Each
        // StartVelveTecGeolocation therefore yields at most one request or one failure.
        solutionParametersAvailable
            .withLatestFrom(
                regionAvailable,
                session,
                productAreaChanged,
                velvetecUser
            )
            { params, region, session, productAreaChanged, geolocate ->
                FlowDataSolutionCriteriaMatcher(
                    params,
                    region.region,
                    session,
                    productAreaChanged.currentProductArea,
                    geolocate
                )
            }
            .filter { (params, region, session, productArea, geolocate) ->
                if (geolocate.processed) return@filter false else geolocate.processed = true
                // Five checks tie the region and product area from RegionAvailable and
                // ProductAreaChangedEvent to both the attempt and the returned parameters. For
                // example, if the parameters carry a different product area than the latest
                // ProductAreaChangedEvent, productMatchesSolutionParams is false and the pair is
                // rejected.
                val regionMatchesAttemptGeo = geolocate.region == region
                val regionMatchesSolutionParams = params.region == region
                // The session is only checked against the attempt; the solution parameters carry
                // no session id to compare.
                val sessionIdMatches = geolocate.sessionId == session.sessionId
                val productMatchesAttemptGeo = geolocate.productArea == productArea
                val productMatchesSolutionParams = params.productArea == productArea
                val meetsCriteria =
                    regionMatchesAttemptGeo && regionMatchesSolutionParams && sessionIdMatches && productMatchesAttemptGeo && productMatchesSolutionParams
                // A rejected pair has already been marked processed above, so the same attempt
                // cannot succeed with later parameters.
                if (!meetsCriteria) {
                    // If a sticky ExecuteGeolocationRequest is present on the bus, a mismatch is
                    // only logged as INVALID_LICENSE with the five results. Without one, the app
                    // callback receives a MissingData failure instead.
                    bus.getSticky(ExecuteGeolocationRequest::class.java)?.let {
                        logHandler.log(
                            InfoEvent.INVALID_LICENSE, params.flowIdentifier, IAttributeProvider {
                                mapOf(
                                    "regionMatchesAttemptGeo" to "${regionMatchesAttemptGeo}",
                                    "regionMatchesSolutionParams" to "${regionMatchesSolutionParams}",
                                    "productMatchesAttemptGeo" to "${productMatchesAttemptGeo}",
                                    "productMatchesSolutionParams" to "${productMatchesSolutionParams}",
                                    "sessionIdMatches" to "${sessionIdMatches}"
                                )
                            }
                        )
                    } ?: run {
                        // The failure reports the attempt's own region, product code and flow
                        // identifier, not the values from RegionAvailable or
                        // ProductAreaChangedEvent.
                        callbackStore.callback?.locationFailureWithFlowIdentifier(
                            geolocate.region,
                            geolocate.productArea.code,
                            GeolocationError.MissingData(
                                """Geolocation Criteria Not Met
                    |${
                                    mapOf(
                                        "regionMatchesAttemptGeo" to "${regionMatchesAttemptGeo}",
                                        "regionMatchesSolutionParams" to "${regionMatchesSolutionParams}",
                                        "productMatchesAttemptGeo" to "${productMatchesAttemptGeo}",
                                        "productMatchesSolutionParams" to "${productMatchesSolutionParams}",
                                        "sessionIdMatches" to "${sessionIdMatches}"
                                    )
                                }
                            """.trimMargin()
                            ),
                            geolocate.flowIdentifier
                        )
                    }
                }
                // Only matching pairs reach the map below. There, the RegionAvailable region and
                // the attempt's region are passed as separate arguments, but the filter has
                // already made them equal.
                return@filter meetsCriteria
            }
            .map { (params, region, session, productArea, velvetecGeolocation) ->
                RequestGeolocation(
                    region,
                    params.solutionSecret,
                    session.userId,
                    session.sessionId,
                    velvetecGeolocation.region,
                    productArea,
                    velvetecGeolocation.flowIdentifier,
                    featureFlagManager = featureFlagManager
                )
            }
            .subscribe(requestClientGeolocation)
    }

    /**
     * The session is checked when each GeolocateUser arrives; without a valid one, a
     * NoSessionGeoFailure with the same flow identifier is posted, and no callback is made here.
     */
    private fun on_find_geolocation_with_no_session_send_error() {
        geolocateUser
            .filter { !sessionStore.hasValidSession() }
            .map {
                NoSessionGeoFailure(it.flowIdentifier)
            }
            .subscribe { bus.post(it) }
    }

    /**
     * Takes the opposite side of the hasValidSession check from the chain above, so a
     * GeolocateUser goes down only one of the two paths for a given session state.
     */
    private fun on_find_geolocation_with_session_then_start_geolocation_flow() {
        geolocateUser
            .filter {
                // Logging sits inside the filter, so the event is logged even when the session
                // check that follows rejects it.
                callbackStore.callback?.logEvent(
                    "GeolocateUser", mapOf("id" to it.flowIdentifier.flowUUID)
                )
                // A GeolocateUser that passes this check but arrives before RegionAvailable,
                // SessionAvailable and ProductAreaChangedEvent have each emitted is dropped by
                // withLatestFrom, with no callback.
                sessionStore.hasValidSession()
            }
            .withLatestFrom(
                regionAvailable,
                session,
                productAreaChanged
            ) { findLocation, region, session, productAreaChanged ->
                QuadTuple(
                    region.region, session.sessionId,
                    productAreaChanged.currentProductArea, findLocation.flowIdentifier
                )
            }
            .map { (region, sessionId, productArea, flowIdentifier) ->
                StartGeolocation(
                    region = region,
                    sessionId = sessionId,
                    productArea = productArea,
                    flowIdentifier = flowIdentifier
                )
            }
            .filter {
                // The product area comes from the latest ProductAreaChangedEvent, not from the
                // GeolocateUser, which carries only a flow identifier.
                val isValidProductArea = validProductAreas.contains(it.productArea)
                if (!isValidProductArea) {
                    // The failure carries the Unknown product area's code, so the callback still
                    // receives a product value for the rejected flow.
                    callbackStore.callback?.locationFailureWithFlowIdentifier(
                        it.region, it.productArea.code,
                        GeolocationError.MissingData(
                            """Start Geolocation Product Area Invalid
                        |${
                                mapOf("productArea" to "${it.productArea}")
                            }
                    """.trimMargin()
                        ),
                        it.flowIdentifier
                    )
                }
                // Only a StartGeolocation with a known product area is sent on to
                // requestGeolocation.
                return@filter isValidProductArea
            }
            .subscribe(requestGeolocation)
    }

    /**
     * NoSuccessfulJWTFound and GeolocationAboutToExpire both lead to a VelveTec attempt. Either
     * one is paired with the latest StartGeolocation and is dropped without a callback if no
     * StartGeolocation, region or session has been seen yet.
     */
    private fun on_no_successful_jwt_then_attempt_geolocation() {
        // Both triggers are reduced to the same FlowDataFoundGeolocation shape, so the rest of the
        // chain cannot tell a missing JWT from a geolocation about to expire.
        Observable.merge(
            noJWTFound
                .map { FlowDataFoundGeolocation(it.sessionId, it.region, it.product) },
            geolocationAboutToExpire
                .map { FlowDataFoundGeolocation(it.sessionId, it.region, it.product) }
        )
            .withLatestFrom(
                startGeolocation,
                regionAvailable,
                session,
            ) { foundGeolocation, attemptingGeolocation, regionAvailable, session ->
                QuadTuple(
                    foundGeolocation,
                    attemptingGeolocation,
                    regionAvailable.region,
                    session
                )
            }
            .filter { (found, attempting, region, session) ->
                val regionMatchesFind = found.region == region
                // The product is not compared here; only the region and the session id of the
                // trigger and of the latest StartGeolocation are checked.
                val sessionIdMatchesFind = found.sessionId == session.sessionId
                val regionMatchesAttemptGeo = attempting.region == region
                val sessionIdMatchesAttemptGeo = attempting.sessionId == session.sessionId
                val meetsCriteria =
                    regionMatchesFind && sessionIdMatchesFind && regionMatchesAttemptGeo && sessionIdMatchesAttemptGeo
                if (!meetsCriteria) {
                    // The failure mixes sources: region and product come from the trigger, while
                    // the flow identifier comes from the latest StartGeolocation.
                    callbackStore.callback?.locationFailureWithFlowIdentifier(
                        found.region,
                        found.product,
                        GeolocationError.MissingData(
                            """No JWT, Criteria Not Met
                            |${
                                mapOf(
                                    "foundRegionMatches" to "$regionMatchesFind",
                                    "foundSessionIdMatches" to "$sessionIdMatchesFind",
                                    "findRegionMatches" to "$regionMatchesAttemptGeo",
                                    "findSessionIdMatches" to "$sessionIdMatchesAttemptGeo"
                                )
                            }
                    """.trimMargin()
                        ),
                        attempting.flowIdentifier
                    )
                }
                // Unlike the final matching step, nothing marks the StartGeolocation as used, so a
                // later trigger can pair with the same attempt again.
                meetsCriteria
            }
            .map { (_, attempting) -> attempting }
            .map {

                // Every field is copied from the latest StartGeolocation, so the VelveTec attempt
                // keeps that attempt's flow identifier and product area, not the trigger's.
                StartVelveTecGeolocation(
                    region = it.region,
                    sessionId = it.sessionId,
                    productArea = it.productArea,
                    flowIdentifier = it.flowIdentifier
                )
            }
            .subscribe(attemptVelveTecUser)
    }

    /**
     * A retry runs only when the invalidated licenseName equals the latest region and a valid
     * session still exists. The new GeolocateUser reuses the invalidated flow identifier and goes
     * to the attemptGeolocateUser sink.
     */
    private fun on_retry_geolocation_when_region_available_try_to_geolocate_user() {
        retryGeolocation
            .withLatestFrom(regionAvailable) { geolocationInvalidated, regionAvailable ->
                Pair(
                    geolocationInvalidated,
                    regionAvailable
                )
            }
            .filter { (geolocationInvalidated, regionAvailable) ->
                (geolocationInvalidated.licenseName == regionAvailable.region && sessionStore.hasValidSession())
            }
            .map { (geolocationInvalidated) -> geolocationInvalidated.flowIdentifier }
            .map { GeolocateUser(it) }
            .subscribe(attemptGeolocateUser)
    }

    /**
     * The two filters run in order, so when location services are off, permissions are never
     * checked and only NoLocationServices is reported for that flow.
     */
    private fun on_start_geolocation_flow_check_location_services_and_permissions_then_attempt_get_jwt_from_cache() {
        startGeolocation
            .filter {
                // Logged for every StartGeolocation before either check, with the flow's force
                // setting as an attribute.
                logHandler.log(DetailedInfoEvent.LOCATE_USER, it.flowIdentifier, IAttributeProvider {
                    mapOf(
                        "force" to it.flowIdentifier.force
                    )
                })
                // The services and permission state is read from config each time an event
                // arrives, not cached.
                val hasLocationOn = config.hasLocationOn()
                if (!hasLocationOn) {
                    callbackStore.callback?.locationFailureWithFlowIdentifier(
                        it.region,
                        it.productArea.code,
                        GeolocationError.NoLocationServices,
                        it.flowIdentifier
                    )
                    // Besides the app callback, a separate reporter event is posted for the same
                    // flow identifier.
                    bus.post(LocationServicesOffErrorIGTReporter(it.flowIdentifier))
                }
                hasLocationOn
            }
            .filter {
                val hasLocationPermissions = config.hasLocationPermissions()
                if (!hasLocationPermissions) {
                    callbackStore.callback?.locationFailureWithFlowIdentifier(
                        it.region,
                        it.productArea.code,
                        GeolocationError.LocationPermissions,
                        it.flowIdentifier
                    )
                    // Posted as well as the callback, in the same way as for location services
                    // being off.
                    bus.post(LocationPermissionsNotGrantedErrorIGTReporter(it.flowIdentifier))
                }
                hasLocationPermissions
            }
            .map {
                // The IN_PROGRESS status change carries FindLastSuccessfulJWT as its nextEvent,
                // with the product area passed as its code. The isManualGeolocationRequested flag
                // from the StartGeolocation is copied into it.
                GeolocationStatusChange(
                    LocationStatus.IN_PROGRESS, it.region, it.productArea.code, it.flowIdentifier, isManualGeolocationRequested = it.isManualGeolocationRequested,
                    nextEvent = FindLastSuccessfulJWT(
                        it.region,
                        it.sessionId,
                        it.productArea.code,
                        it.flowIdentifier
                    )
                )
            }
            .subscribe { bus.post(it) }
    }

    /**
     * Each StartVelveTecGeolocation asks for solution parameters for its own region, product area
     * and flow. The matching in on_all_criteria_met_request_geolocation_with_velvetec checks that
     * the parameters returned match these.
     */
    private fun on_try_to_geolocate_user_find_solution_parameters() {
        // Every StartVelveTecGeolocation is mapped to a request, with no session or region check
        // at this step.
        velvetecUser
            .map { FindSolutionParametersEvent(it.region, it.productArea, it.flowIdentifier) }
            .subscribe(findSolutionParameters)
    }

}
