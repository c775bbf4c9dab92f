/*
 * Takes the state manager's CallSolutionParameters action and either answers from the parameters
 * store or starts a fetch or renewal, then finishes the action when the bus delivers the network
 * response. pending is the state these steps share: the action sets it, store reports success only
 * for a matching flow, and fail clears it and takes its config. Results go back to the state
 * manager as events, and failures also reach the consumer's callback. Network responses are told
 * apart by their request tag, and the main-thread FindSolutionParametersEvent path reads the store
 * without touching pending.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.ThreadType
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.api.IGeolocationApiNetworkClient
import com.cylanix.libs.geolocationsdk.api.SolutionParametersFetchData
import com.cylanix.libs.geolocationsdk.api.UpdateSolutionParametersFetchData
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.config.IConfigStore
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.config.SupportedSolutions
import com.cylanix.libs.geolocationsdk.docs.RadarSolutionDoc
import com.cylanix.libs.geolocationsdk.docs.SolutionDoc
import com.cylanix.libs.geolocationsdk.docs.SolutionParametersDoc
import com.cylanix.libs.geolocationsdk.docs.UpdateSolutionParametersDoc
import com.cylanix.libs.geolocationsdk.events.FindSolutionParametersEvent
import com.cylanix.libs.geolocationsdk.events.GeolocationAPIError
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.events.SolutionParametersAvailable
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.logging.ErrorEvent
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.radar.IRadarManager
import com.cylanix.libs.geolocationsdk.retrofit.OnFailedResponse
import com.cylanix.libs.geolocationsdk.retrofit.OnSuccessfulResponse
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManagerActionHandler
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerAction
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore

/**
 * Provides the solution parameters the state manager asks for: the stored ones while they are
 * usable, renewed ones once they expired, else fresh ones from the backend. The answer goes back
 * to the state manager as a success (with the secret) or a failure. Also answers the manual flow's
 * FindSolutionParametersEvent from the store, or has the state manager provide them.
 */
internal class SolutionSwitchboardUseCase(
    private val apiClient: IGeolocationApiNetworkClient,
    private val bus: TimedEventBus,
    private val callbackStore: ICallbackStore,
    private val logHandler: ILogHandler,
    private val sdkStateManager: ISDKStateManager,
    private val solutionParametersStore: ISolutionParametersStore,
    private val configStore: IConfigStore,
    private val featureFlagManager: IFeatureFlagManager,
    private val radarManager: IRadarManager,
) : ISDKStateManagerActionHandler {

    /** The request waiting for the backend's answer; a newer request replaces it. */
    private var pending: SDKStateManagerAction.CallSolutionParameters? = null

    /**
     * Registers at construction on the bus, for the response and FindSolutionParametersEvent
     * subscriptions, and on the state manager, for its actions.
     */
    init {
        bus.register(this)
        sdkStateManager.register(this)
    }

    /**
     * Every other action type is ignored. Usable stored parameters answer at once, existing but
     * unusable ones are renewed, and when none are stored a full fetch starts.
     */
    override fun handleSDKStateManagerAction(action: SDKStateManagerAction) {
        if (action !is SDKStateManagerAction.CallSolutionParameters) return
        // The region and product derived here are the keys for both the store lookup and the
        // backend request.
        val region = action.config.appDomain.getRegionOrNJ()
        val product = action.config.appDomain.toProductArea()
        val stored = solutionParametersStore.getSolutionParametersAndSetPrimary(region, product.code)
        // Set before any call so the later bus responses find it. A newer action overwrites it,
        // and the older request's answer is then stored but not reported, because its flow no
        // longer matches.
        pending = action
        when {
            // Usable stored parameters answer without a network call.
            stored != null && stored.isUsable() -> {
                bus.post(LogEvent("SolutionParameters", mapOf("message" to "Using stored solution parameters")))
                succeed(stored, action)
            }
            // The renewal sends the stored solution and identifier, and its answer arrives as
            // UpdateSolutionParametersDoc response events.
            stored != null -> apiClient.putUpdatedSolutionParameters(
                region, product, stored.solution, stored.identifier, action.flowIdentifier,
            )
            else -> apiClient.getSolutionParameters(
                SupportedSolutions.getSupportedSolutions(featureFlagManager), region, product, action.flowIdentifier,
            )
        }
    }

    @Subscribe(genericClass = SolutionParametersDoc::class)
    fun on(event: OnSuccessfulResponse<SolutionParametersDoc>) {
        // The tag separates fetch answers from other requests returning this doc type; an answer
        // with any other tag is ignored.
        val tag = event.requestTag as? SolutionParametersFetchData ?: return
        val doc = event.body.primarySolution
        // A response without a primary solution counts as a failure, and nothing is stored.
        if (doc == null) {
            logHandler.log(ErrorEvent.INVALID_SOLUTION_PARAMETERS, event.requestFlowIdentifier)
            fail(tag.region, tag.product, GeolocationError.MissingData("No supported solution"), event.requestFlowIdentifier)
            return
        }
        store(doc, tag.region, tag.product, event.requestFlowIdentifier)
    }

    @Subscribe(genericClass = SolutionParametersDoc::class)
    fun on(event: OnFailedResponse<SolutionParametersDoc>) {
        val tag = event.requestTag as? SolutionParametersFetchData ?: return
        val apiError = GeolocationAPIError(event.httpErrorCode, event.authStatus, event.errorBody, event.exception)
        logHandler.log(ErrorEvent.RETRIEVE_SOLUTION_PARAMETERS, apiError, event.requestFlowIdentifier)
        // retriableFailure chooses between the retriable and non-retriable error kinds reported to
        // the consumer.
        val error = if (event.retriableFailure) GeolocationError.FetchLicense(apiError) else GeolocationError.FetchLicenseWithoutRetry(apiError)
        fail(tag.region, tag.product, error, event.requestFlowIdentifier)
    }

    @Subscribe(genericClass = UpdateSolutionParametersDoc::class)
    @JvmName("onUpdate")
    fun on(event: OnSuccessfulResponse<UpdateSolutionParametersDoc>) {
        // Renewal answers are stored under the tag's region and product code, the same keys the
        // fetch path uses.
        val tag = event.requestTag as? UpdateSolutionParametersFetchData ?: return
        store(event.body.solutionDoc, tag.region, tag.product.code, event.requestFlowIdentifier)
    }

    @Subscribe(genericClass = UpdateSolutionParametersDoc::class)
    @JvmName("onUpdateFailed")
    fun on(event: OnFailedResponse<UpdateSolutionParametersDoc>) {
        val tag = event.requestTag as? UpdateSolutionParametersFetchData ?: return
        val apiError = GeolocationAPIError(event.httpErrorCode, event.authStatus, event.errorBody, event.exception)
        logHandler.log(ErrorEvent.RETRIEVE_UPDATED_SOLUTION_PARAMETERS, apiError, event.requestFlowIdentifier)
        // Parameters that cannot be renewed are dropped, so the next request fetches new ones.
        solutionParametersStore.forgetSolutionParameters(tag.region, tag.product.code)
        val error = if (event.retriableFailure) GeolocationError.RefreshLicense(apiError) else GeolocationError.RefreshLicenseWithoutRetry(apiError)
        fail(tag.region, tag.product.code, error, event.requestFlowIdentifier)
    }

    /**
     * Answered on the main thread: the manual flow asks while it is still handing the same
     * StartVelveTecGeolocation to its other stages, which must have it before the answer arrives.
     */
    @Subscribe(thread = ThreadType.Main)
    fun on(event: FindSolutionParametersEvent) {
        // Here the region and product come from the event, not from the config.
        val doc = solutionParametersStore.getSolutionParametersAndSetPrimary(event.region, event.productArea.code)
        if (doc == null || !doc.isUsable()) {
            // None stored (or they expired): the state manager has them provided, and the secret
            // comes back as SolutionParametersAvailable.
            val config = try {
                // If the config cannot be read, the event goes unanswered.
                configStore.config
            } catch (e: Exception) {
                return
            }
            sdkStateManager.sendEvent(SDKStateManagerEvent.RequestProvideSolutionParameters(config, event.flowIdentifier))
            return
        }
        // Usable parameters answer straight on the bus, without involving the state manager.
        bus.post(SolutionParametersAvailable(doc.getSolutionSecret(), event.region, event.productArea, event.flowIdentifier))
    }

    /**
     * Every successful answer is stored, but success is reported only when the answer belongs to
     * the pending request's flow.
     */
    private fun store(doc: SolutionDoc, region: String, product: String, flowIdentifier: FlowIdentifier) {
        solutionParametersStore.storeSolutionParametersAndSetPrimary(doc, region, product)
        // Example: pending has flow A and a response for flow B arrives. The doc is still stored,
        // pending stays A, and no success event is sent.
        val action = pending?.takeIf { it.flowIdentifier == flowIdentifier } ?: return
        pending = null
        succeed(doc, action)
    }

    /**
     * Radar-type parameters first initialize the radar manager, before the state manager hears of
     * the success.
     */
    private fun succeed(doc: SolutionDoc, action: SDKStateManagerAction.CallSolutionParameters) {
        if (doc is RadarSolutionDoc) radarManager.initialize(doc)
        sdkStateManager.sendEvent(
            SDKStateManagerEvent.SuccessGettingSolutionParameters(doc.getSolutionSecret(), action.shouldCallLocateUserAction),
        )
    }

    /**
     * When nothing is pending, falls back to the current config. If that cannot be read either,
     * the consumer still gets the failure but the state manager is not told.
     */
    private fun fail(region: String, product: String, error: GeolocationError, flowIdentifier: FlowIdentifier) {
        val config = pending?.config ?: try {
            configStore.config
        } catch (e: Exception) {
            null
        }
        pending = null
        // With no callback set the consumer hears nothing, yet the state manager is still told
        // when a config is at hand.
        callbackStore.callback?.locationFailureWithFlowIdentifier(region, product, error, flowIdentifier)
        config?.let { sdkStateManager.sendEvent(SDKStateManagerEvent.FailureGettingSolutionParameters(it)) }
    }
}
