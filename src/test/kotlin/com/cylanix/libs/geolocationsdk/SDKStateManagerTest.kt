/*
 * Drives SDKStateManager directly with sendEvent and one QA config for user "user-7". A registered
 * handler records every action and every log name, and the stub feature flags record each config
 * passed to initializeAmplitude. Each test sends a sequence of events and then checks currentState
 * together with the ordered actions list. ready() first brings the machine to
 * ExperimentClientReady by requesting Amplitude's start and then completing it. Other tests send a
 * locate request in the middle of that start to check buffering, or send events that do not fit
 * the current state.
 */
package com.cylanix.libs.geolocationsdk

import com.cylanix.libs.geolocationsdk.api.AppDomain
import com.cylanix.libs.geolocationsdk.api.Country
import com.cylanix.libs.geolocationsdk.api.Environment
import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.featureflagging.FeatureFlag
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagLogHandler
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.session.GeolocationSession
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManagerActionHandler
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManager
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerAction
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerState
import com.google.gson.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The geolocation process's state machine: which events move it where and which actions follow. */
class SDKStateManagerTest {
    /**
     * Carries session user "user-7". The locate flow reads its user id from here, while the
     * snapshot it passes on drops the session.
     */
    private val config = GeolocationConfig(
        clientAuthToken = "client-token",
        environment = Environment.QA,
        country = Country.US,
        appDomain = AppDomain.Sportsbook("nj"),
        session = GeolocationSession("user-7", "user-token", "4242"),
    )
    /**
     * One entry per initializeAmplitude call, so ready() should leave exactly [config].
     */
    private val started = mutableListOf<GeolocationConfig>()
    private val flags = object : IFeatureFlagManager {
        override fun register(logHandler: IFeatureFlagLogHandler) {}
        override fun initializeAmplitude(config: GeolocationConfig) { started += config }
        override fun getFeatureFlagValue(flag: FeatureFlag): JsonElement = flag.defaultValue
        override fun getAttributes(): Map<String, Any?> = emptyMap()
    }
    /**
     * The handler is registered in init, before any test sends an event, so no action or log goes
     * unrecorded.
     */
    private val manager = SDKStateManager(flags)
    private val actions = mutableListOf<SDKStateManagerAction>()
    private val logs = mutableListOf<String>()

    init {
        manager.register(object : ISDKStateManagerActionHandler {
            override fun handleSDKStateManagerAction(action: SDKStateManagerAction) { actions += action }
            // Only the log name is kept. The illegal-event test looks for
            // "IllegalSDKStateManagerEventException" here.
            override fun handleSDKStateManagerLog(name: String, properties: Map<String, String>) { logs += name }
        })
    }

    /**
     * Request first and then completion, in this order. Together they emit no actions: the
     * failed-fetch test expects exactly one action after ready(), a locate request and a failure.
     */
    private fun ready() {
        manager.sendEvent(SDKStateManagerEvent.RequestInitializeAmplitude(config))
        manager.sendEvent(SDKStateManagerEvent.CompleteInitializeAmplitude(config))
    }

    @Test
    fun aLocateRequestFetchesSolutionParametersThenLocatesWithTheSessionlessSnapshot() {
        ready()
        assertEquals(listOf(config), started)
        assertTrue(manager.currentState is SDKStateManagerState.ExperimentClientReady)

        val flow = FlowIdentifier("Login")
        // A locate request from the ready state emits exactly one action, CallSolutionParameters.
        // Its userID is "user-7", taken from the session, while its config snapshot has session
        // null.
        manager.sendEvent(SDKStateManagerEvent.RequestLocateUserWithConfigSnapshot(config, flow))
        val fetch = actions.single() as SDKStateManagerAction.CallSolutionParameters
        assertEquals("user-7", fetch.userID)
        assertNull(fetch.config.session)
        assertTrue(manager.currentState is SDKStateManagerState.GettingSolutionParameters)

        // A successful fetch with secret "secret" appends two actions in order,
        // PostSolutionSecretAvailable and then CallLocateUser. drop(1) skips the earlier fetch.
        manager.sendEvent(SDKStateManagerEvent.SuccessGettingSolutionParameters("secret", true))
        assertEquals(
            listOf(SDKStateManagerAction.PostSolutionSecretAvailable::class, SDKStateManagerAction.CallLocateUser::class),
            actions.drop(1).map { it::class },
        )
        assertEquals("secret", (actions[1] as SDKStateManagerAction.PostSolutionSecretAvailable).solutionSecret)
        assertTrue(manager.currentState is SDKStateManagerState.Geolocating)
    }

    @Test
    fun aRequestWhileTheClientStartsIsBufferedAndReplayedWhenItIsReady() {
        manager.sendEvent(SDKStateManagerEvent.RequestInitializeAmplitude(config))
        // Sent after the start request but before its completion. The forced flow emits only
        // ClearLocationAndSolutionParameters, and the request waits in the buffered state.
        manager.sendEvent(SDKStateManagerEvent.RequestLocateUserWithConfigSnapshot(config, FlowIdentifier("Login", force = true)))
        assertEquals(listOf(SDKStateManagerAction.ClearLocationAndSolutionParameters(config)), actions)
        assertTrue(manager.currentState is SDKStateManagerState.ExperimentClientStartingWithBufferedRequest)

        // Completing the start replays the waiting request, which appends a CallSolutionParameters
        // action.
        manager.sendEvent(SDKStateManagerEvent.CompleteInitializeAmplitude(config))
        assertTrue(actions.last() is SDKStateManagerAction.CallSolutionParameters)
        assertTrue(manager.currentState is SDKStateManagerState.GettingSolutionParameters)
    }

    @Test
    fun aBufferedRequestIsReplayedForTheUserWhoMadeIt() {
        // The client was started before the user logged in; the user's request waits for it.
        val beforeLogin = config.copy(session = null)
        // The client starts with a snapshot that has no session, but the buffered request carries
        // user-7. The replay must use the request's user, both in the action and in
        // GettingSolutionParameters.userIdSnapshot.
        manager.sendEvent(SDKStateManagerEvent.RequestInitializeAmplitude(beforeLogin))
        manager.sendEvent(SDKStateManagerEvent.RequestLocateUserWithConfigSnapshot(config, FlowIdentifier("Login")))
        manager.sendEvent(SDKStateManagerEvent.CompleteInitializeAmplitude(beforeLogin))

        assertEquals("user-7", (actions.last() as SDKStateManagerAction.CallSolutionParameters).userID)
        assertEquals("user-7", (manager.currentState as SDKStateManagerState.GettingSolutionParameters).userIdSnapshot)
    }

    @Test
    fun aFailedFetchReturnsToReadyWithoutLocating() {
        ready()
        manager.sendEvent(SDKStateManagerEvent.RequestLocateUserWithConfigSnapshot(config, FlowIdentifier("Login")))
        // The failure returns the machine to ready. The action count stays at 1, the fetch alone,
        // with no CallLocateUser.
        manager.sendEvent(SDKStateManagerEvent.FailureGettingSolutionParameters(config))
        assertTrue(manager.currentState is SDKStateManagerState.ExperimentClientReady)
        assertEquals(1, actions.size)
    }

    @Test
    fun anEventIllegalInTheCurrentStateIsLoggedAndChangesNothing() {
        // A success event in Idle, before any start, is illegal. The state stays Idle, no action
        // is emitted, and only a log entry records it.
        manager.sendEvent(SDKStateManagerEvent.SuccessGettingSolutionParameters("secret", true))
        assertEquals(SDKStateManagerState.Idle, manager.currentState)
        assertTrue(actions.isEmpty())
        assertTrue("IllegalSDKStateManagerEventException" in logs)
    }

    @Test
    fun aUserChangeWhileGeolocatingAbandonsTheFlow() {
        ready()
        manager.sendEvent(SDKStateManagerEvent.RequestLocateUserWithConfigSnapshot(config, FlowIdentifier("Login")))
        manager.sendEvent(SDKStateManagerEvent.SuccessGettingSolutionParameters("secret", true))
        // A user-id change while Geolocating drops the flow and goes back to
        // ExperimentClientReady.
        manager.sendEvent(SDKStateManagerEvent.InvalidateConfigByUserIDChange(config))
        assertTrue(manager.currentState is SDKStateManagerState.ExperimentClientReady)
    }
}
