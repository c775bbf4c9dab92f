/*
 * Runs the SDK's geolocation state machine: callers feed events into sendEvent, which checks them
 * against the current state, moves to a new state and sends resulting actions to every registered
 * handler. The flow starts in Idle, then passes through the experiment-client starting and ready
 * states, then GettingSolutionParameters and Geolocating. Snapshots of config, flow identifier and
 * user id are carried inside the states, so later events rebuild actions from the stored state
 * rather than from their own payload. An event that is not allowed in the current state is logged
 * through the same handlers and leaves the state unchanged. Handlers must be registered before
 * events arrive, because actions and logs only reach handlers that are already in the list.
 */
package com.cylanix.libs.geolocationsdk.statemanager

import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.featureflagging.toSessionlessGeolocationConfig
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerAction.CallLocateUser
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerAction.CallSolutionParameters
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerAction.ClearLocationAndSolutionParameters
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerAction.PostSolutionSecretAvailable
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.CompleteInitializeAmplitude
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.FailureGettingSolutionParameters
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.InvalidateConfigByUserIDChange
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.RequestInitializeAmplitude
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.RequestLocateUserWithConfigSnapshot
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.RequestProvideSolutionParameters
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.StopGeolocatingByAppDomainChange
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent.SuccessGettingSolutionParameters
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerState.ExperimentClientReady
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerState.ExperimentClientStarting
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerState.ExperimentClientStartingWithBufferedRequest
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerState.Geolocating
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerState.GettingSolutionParameters
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerState.Idle

/**
 * Manages the state of the geolocation process. Is in charge of directing which actions and flows happen given the
 * occurrence of different events. Will transition state machine between all appropriate states.
 *
 */

internal class SDKStateManager(private val featureFlagManager: IFeatureFlagManager) :
    ISDKStateManager, IAttributeProvider {

    /**
     * Receives every action and log line in registration order. Nothing removes entries here or
     * filters duplicates, so a handler registered twice gets each action twice.
     */
    private val actionHandlers = mutableListOf<ISDKStateManagerActionHandler>()
    /**
     * Starts as Idle. Each event other than RequestInitializeAmplitude is rejected in Idle, so
     * initialization must come first. Assigning this field directly skips the transition log that
     * transitionTo writes.
     */
    internal var state: SDKStateManagerState = Idle
    /**
     * Read-only view of the same state object, so callers see each transition as soon as it is
     * assigned.
     */
    override val currentState: SDKStateManagerState
        get() = state

    /**
     * Appends only. A handler added mid-flow misses actions that were sent before it joined.
     */
    override fun register(actionHandler: ISDKStateManagerActionHandler) {
        actionHandlers.add(actionHandler)
    }

    /**
     * Logs the event together with the state it arrived in, then dispatches it to exactly one
     * handler. The when covers each event type and has no else branch.
     */
    override fun sendEvent(event: SDKStateManagerEvent) {
        logSDKStateManagerEvent(event)
        // Only IllegalSDKStateManagerEventException is caught. Each handler throws it before
        // calling transitionTo, so a rejected event never changes state. Any other exception
        // reaches the caller.
        try {
            when (event) {
                is RequestInitializeAmplitude -> handleRequestInitializeAmplitudeEvent(event)
                is CompleteInitializeAmplitude -> handleCompleteInitializeAmplitudeEvent(event)
                is RequestLocateUserWithConfigSnapshot -> handleRequestLocateUserWithConfigSnapshotEvent(
                    event
                )

                is SuccessGettingSolutionParameters -> handleSuccessGettingSolutionParametersEvent(
                    event
                )

                is FailureGettingSolutionParameters -> handleFailureGettingSolutionParametersEvent(
                    event
                )

                is RequestProvideSolutionParameters -> handleRequestProvideSolutionParameters(event)
                is StopGeolocatingByAppDomainChange -> handleStopGeolocatingByAppDomainChange(event)
                is InvalidateConfigByUserIDChange -> handleInvalidateConfigByUserIDChange(event)
            }
        } catch (exception: IllegalSDKStateManagerEventException) {
            // The rejection is logged and swallowed, so sendEvent returns normally and the caller
            // gets no signal that the event was ignored.
            handleIllegalStateManagerEventException(exception)
        }
    }

    //region handlers
    private fun handleRequestInitializeAmplitudeEvent(event: RequestInitializeAmplitude) {
        // Accepted from any state and with no check, so a running flow or a buffered request is
        // discarded. The transition happens before initializeAmplitude, so a
        // CompleteInitializeAmplitude event that arrives during or after that call finds a
        // starting state instead of being rejected.
        transitionTo(ExperimentClientStarting(event.config.environment, event.config.country))
        featureFlagManager.initializeAmplitude(event.config)
    }

    /**
     * Completion is only legal while the client is starting. Whether a locate request was buffered
     * during startup decides between simply becoming ready and starting solution-parameter
     * retrieval at once.
     */
    @Throws(IllegalSDKStateManagerEventException::class)
    private fun handleCompleteInitializeAmplitudeEvent(event: CompleteInitializeAmplitude) {
        when (state) {
            Idle, is ExperimentClientReady, is Geolocating,
            is GettingSolutionParameters -> {
                throw IllegalSDKStateManagerEventException(state, event)
            }
            is ExperimentClientStarting -> {
                // No request is pending, so the manager waits in ExperimentClientReady and takes
                // environment and country from the event's config.
                transitionTo(
                    ExperimentClientReady(
                        event.config.environment,
                        event.config.country
                    )
                )
            }
            is ExperimentClientStartingWithBufferedRequest -> {
                // Replays the request buffered while the client was starting, using the buffered
                // config and flow identifier. The user id also comes from the buffered state.
                val configSnapshot =
                    (state as ExperimentClientStartingWithBufferedRequest).configSnapshot
                val flowIdentifierSnapshot =
                    (state as ExperimentClientStartingWithBufferedRequest).flowIdentifierSnapshot
                val userIdSnapshot =
                    (state as ExperimentClientStartingWithBufferedRequest).userIdSnapshot
                // Same path as a locate request made while ready, but every value comes from the
                // buffer. For example, a request buffered with a session-less config and user
                // "NO_ID" is replayed with that same config and "NO_ID", even though the event
                // carries its own config.
                transitionTo(
                    GettingSolutionParameters(
                        configSnapshot.environment,
                        configSnapshot,
                        flowIdentifierSnapshot,
                        userIdSnapshot
                    )
                )
                // The trailing positional argument is true here, as in the ready path, and false
                // when the request comes from RequestProvideSolutionParameters.
                callAction(
                    CallSolutionParameters(
                        configSnapshot,
                        flowIdentifierSnapshot,
                        userID = userIdSnapshot,
                        true
                    )
                )
            }
        }
    }

    /**
     * Decides what a locate request does in each state. It is rejected in Idle, buffered while the
     * client starts, starts solution-parameter retrieval when ready, triggers a locate directly
     * while geolocating, and replaces the pending snapshot while parameters are being fetched.
     */
    @Throws(IllegalSDKStateManagerEventException::class)
    private fun handleRequestLocateUserWithConfigSnapshotEvent(event: RequestLocateUserWithConfigSnapshot) {
        when (state) {
            Idle -> {
                throw IllegalSDKStateManagerEventException(state, event)
            }

            is ExperimentClientStarting, is ExperimentClientStartingWithBufferedRequest -> {
                // A forced request clears the stored location and solution parameters right away,
                // even though the request itself is only buffered.
                if (event.flowIdentifier.force) {
                    callAction(ClearLocationAndSolutionParameters(event.config))
                }
                // Overwrites any earlier buffered request, so only the latest request made during
                // startup is replayed on completion. A missing session is recorded as "NO_ID".
                transitionTo(
                    ExperimentClientStartingWithBufferedRequest(
                        event.config.environment,
                        event.config.toSessionlessGeolocationConfig(),
                        event.flowIdentifier,
                        event.config.session?.userId ?: "NO_ID"
                    )
                )
            }
            is ExperimentClientReady -> {
                // The state is set before the action is sent, so a result event delivered during
                // callAction already finds GettingSolutionParameters.
                transitionTo(
                    GettingSolutionParameters(
                        event.config.environment,
                        event.config.toSessionlessGeolocationConfig(),
                        event.flowIdentifier,
                        event.config.session?.userId ?: "NO_ID"
                    )
                )
                // The config is converted again for the action instead of reusing the instance
                // that was put into the state.
                callAction(
                    CallSolutionParameters(
                        event.config.toSessionlessGeolocationConfig(),
                        event.flowIdentifier,
                        userID = event.config.session?.userId ?: "NO_ID",
                        true
                    )
                )
            }
            is Geolocating -> {
                // A forced request while already geolocating clears the stored data before the new
                // locate call.
                if (event.flowIdentifier.force) {
                    callAction(ClearLocationAndSolutionParameters(event.config))
                }
                // Stays in Geolocating but swaps in the new snapshots, so a later
                // RequestProvideSolutionParameters reuses this request's config and flow
                // identifier.
                transitionTo(
                    Geolocating(
                        event.config.environment,
                        event.config.toSessionlessGeolocationConfig(),
                        event.flowIdentifier,
                        event.config.session?.userId ?: "NO_ID"
                    )
                )
                // Solution parameters are already available in this state, so the locate call is
                // issued without fetching them again.
                callAction(
                    CallLocateUser(
                        event.config.toSessionlessGeolocationConfig(),
                        event.flowIdentifier
                    )
                )
            }
            is GettingSolutionParameters -> {
                // No new CallSolutionParameters is sent. The success handler reads its snapshots
                // from the state, so the in-flight result is applied to this newest request's
                // config, flow identifier and user id.
                transitionTo(
                    GettingSolutionParameters(
                        event.config.environment,
                        event.config.toSessionlessGeolocationConfig(),
                        event.flowIdentifier,
                        event.config.session?.userId ?: "NO_ID"
                    )
                )
            }
        }
    }

    /**
     * Only expected while parameters are being fetched. Results that arrive after a stop or an
     * invalidation has moved the state elsewhere are rejected and logged.
     */
    @Throws(IllegalSDKStateManagerEventException::class)
    private fun handleSuccessGettingSolutionParametersEvent(event: SuccessGettingSolutionParameters) {
        when (state) {
            Idle, is ExperimentClientReady, is ExperimentClientStarting,
            is ExperimentClientStartingWithBufferedRequest, is Geolocating -> {
                throw IllegalSDKStateManagerEventException(state, event)
            }
            is GettingSolutionParameters -> {
                val configSnapshot =
                    (state as GettingSolutionParameters).configSnapshot
                val flowIdentifierSnapshot =
                    (state as GettingSolutionParameters).flowIdentifierSnapshot
                val userIdSnapshot =
                    (state as GettingSolutionParameters).userIdSnapshot
                // Moves to Geolocating before posting the secret, so handlers that react to the
                // action see the new state.
                transitionTo(
                    Geolocating(
                        configSnapshot.environment,
                        configSnapshot,
                        flowIdentifierSnapshot,
                        userIdSnapshot
                    )
                )
                // The secret comes from the event, while config and flow identifier come from the
                // state, which may have been replaced by a later locate request.
                callAction(
                    PostSolutionSecretAvailable(
                        event.solutionSecret,
                        configSnapshot,
                        flowIdentifierSnapshot
                    )
                )
                // When the flag is false, the manager enters Geolocating and posts the secret but
                // issues no locate call.
                if (event.shouldCallLocateUserAction) {
                    callAction(
                        CallLocateUser(
                            configSnapshot,
                            flowIdentifierSnapshot
                        )
                    )
                }
            }
        }
    }

    /**
     * A failed fetch returns to ExperimentClientReady and drops the pending snapshots. Environment
     * and country here come from the event's config, not from the stored snapshot.
     */
    @Throws(IllegalSDKStateManagerEventException::class)
    private fun handleFailureGettingSolutionParametersEvent(event: FailureGettingSolutionParameters) {
        when (state) {
            Idle, is ExperimentClientReady, is ExperimentClientStarting,
            is ExperimentClientStartingWithBufferedRequest, is Geolocating -> {
                throw IllegalSDKStateManagerEventException(state, event)
            }

            is GettingSolutionParameters -> {
                transitionTo(
                    ExperimentClientReady(
                        event.config.environment,
                        event.config.country
                    )
                )
            }
        }
    }

    /**
     * Only legal while geolocating. It refetches solution parameters for the current flow, keeping
     * the stored config and flow identifier but taking the user id from the event, which falls
     * back to "NO_ID" without a session.
     */
    @Throws(IllegalSDKStateManagerEventException::class)
    private fun handleRequestProvideSolutionParameters(event: RequestProvideSolutionParameters) {
        when (state) {
            Idle, is ExperimentClientStarting, is ExperimentClientReady,
            is GettingSolutionParameters, is ExperimentClientStartingWithBufferedRequest -> {
                throw IllegalSDKStateManagerEventException(
                    state,
                    event
                )
            }
            is Geolocating -> {
                val configSnapshot =
                    (state as Geolocating).configSnapshot
                val flowIdentifierSnapshot =
                    (state as Geolocating).flowIdentifierSnapshot
                // The new user id replaces the one stored in Geolocating, so a following success
                // carries the event's user id forward.
                transitionTo(
                    GettingSolutionParameters(
                        configSnapshot.environment,
                        configSnapshot,
                        flowIdentifierSnapshot,
                        event.config.session?.userId ?: "NO_ID"
                    )
                )
                callAction(
                    CallSolutionParameters(
                        configSnapshot,
                        flowIdentifierSnapshot,
                        userID = event.config.session?.userId ?: "NO_ID",
                        false
                    )
                )
            }
        }
    }

    /**
     * Ends an active or pending flow and returns to ready, keeping the stored environment and the
     * snapshot's country. A solution-parameter result still in flight then arrives in
     * ExperimentClientReady and is rejected.
     */
    @Throws(IllegalSDKStateManagerEventException::class)
    private fun handleStopGeolocatingByAppDomainChange(event: StopGeolocatingByAppDomainChange) {
        when (state) {
            Idle, is ExperimentClientReady, is ExperimentClientStarting,
            is ExperimentClientStartingWithBufferedRequest -> {
                throw IllegalSDKStateManagerEventException(
                    state,
                    event
                )
            }
            is GettingSolutionParameters -> {
                transitionTo(
                    ExperimentClientReady(
                        (state as GettingSolutionParameters).environment,
                        (state as GettingSolutionParameters).configSnapshot.country
                    )
                )
            }
            is Geolocating -> {
                transitionTo(
                    ExperimentClientReady(
                        (state as Geolocating).environment,
                        (state as Geolocating).configSnapshot.country
                    )
                )
            }
        }
    }

    /**
     * Drops pending user-bound work. A request buffered during startup is discarded while the
     * client keeps starting, and an active or pending flow returns to ready.
     */
    @Throws(IllegalSDKStateManagerEventException::class)
    private fun handleInvalidateConfigByUserIDChange(event: InvalidateConfigByUserIDChange) {
        when (state) {
            Idle, is ExperimentClientReady, is ExperimentClientStarting -> {
                throw IllegalSDKStateManagerEventException(
                    state,
                    event
                )
            }
            is ExperimentClientStartingWithBufferedRequest -> {
                // Unlike the other branches, this one takes environment and country from the
                // event's config rather than from the discarded buffer.
                transitionTo(
                    ExperimentClientStarting(
                        event.config.environment,
                        event.config.country
                    )
                )
            }
            is GettingSolutionParameters -> {
                transitionTo(
                    ExperimentClientReady(
                        (state as GettingSolutionParameters).environment,
                        (state as GettingSolutionParameters).configSnapshot.country
                    )
                )
            }
            is Geolocating -> {
                transitionTo(
                    ExperimentClientReady(
                        (state as Geolocating).environment,
                        (state as Geolocating).configSnapshot.country
                    )
                )
            }
        }
    }
    //endregion

    //region Utils
    private fun callAction(action: SDKStateManagerAction) {
        // Sends the same action object to each handler synchronously, in registration order. With
        // no handlers the action is dropped.
        actionHandlers.forEach { it.handleSDKStateManagerAction(action) }
    }

    /**
     * Called before dispatch, so currentState records the state the event arrived in, not the one
     * it leads to.
     */
    private fun logSDKStateManagerEvent(event: SDKStateManagerEvent) {
        log(
            "State Manager Received Event",
            mapOf(
                "currentState" to state.toString(),
                "event" to event.toString()
            )
        )
    }

    /**
     * Logging has no destination of its own and relies on the handlers, so with none registered,
     * logs are discarded.
     */
    private fun log(name: String, properties: Map<String, String>) {
        actionHandlers.forEach { it.handleSDKStateManagerLog(name, properties) }
    }

    /**
     * Records the state that rejected the event and the event itself. The exception is not
     * rethrown.
     */
    internal fun handleIllegalStateManagerEventException(exception: IllegalSDKStateManagerEventException) {
        log(
            "IllegalSDKStateManagerEventException",
            mapOf(
                "fromState" to exception.fromState.toString(),
                "toEvent" to exception.event.toString()
            )
        )
    }

    /**
     * Logs first so that fromState still holds the old state. Only the assignment below changes
     * the state, and no action is sent from here.
     */
    internal fun transitionTo(transitionState: SDKStateManagerState) {
        log(
            "Transitioned State",
            mapOf(
                "fromState" to state.toString(),
                "toState" to transitionState.toString()
            )
        )
        // Sole write to state within this class, so each transition above is logged exactly once.
        state = transitionState
    }

    /**
     * Exposes the current state's name under "sdkState". The value is read at call time, so it
     * reflects whichever transition happened last.
     */
    override fun getAttributes(): Map<String, Any>
        = mapOf(
            "sdkState" to state.name
        )
    //endregion
}
