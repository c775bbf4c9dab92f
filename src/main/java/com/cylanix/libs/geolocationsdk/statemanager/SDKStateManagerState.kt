/*
 * Idle is the only object state. The others are data classes, so two states with equal fields
 * compare equal, and the flow states each keep a config, a flow and a user id snapshot.
 */
package com.cylanix.libs.geolocationsdk.statemanager

import com.cylanix.libs.geolocationsdk.api.Country
import com.cylanix.libs.geolocationsdk.api.Environment
import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

/**
 * The states of the SDK's geolocation process. The flow states keep snapshots of the config, the
 * flow and the user id the request was made with.
 */
sealed class SDKStateManagerState {
    /**
     * The Kotlin simple class name, for example "Geolocating" or "Idle"; it is "Unknown" only when
     * the class has no simple name.
     */
    val name: String
        get() = this::class.simpleName ?: "Unknown"

    /**
     * Gives the object a readable toString; the default would add a hash code to the class name.
     */
    object Idle : SDKStateManagerState() {
        override fun toString(): String = "Idle"
    }

    data class ExperimentClientStarting(
        val environment: Environment,
        val country: Country,
    ) : SDKStateManagerState()

    /**
     * Holds a locate request that arrived while the experiment client was still starting, with the
     * config, flow and user id it was made with.
     */
    data class ExperimentClientStartingWithBufferedRequest(
        val environment: Environment,
        val configSnapshot: GeolocationConfig,
        val flowIdentifierSnapshot: FlowIdentifier,
        val userIdSnapshot: String,
    ) : SDKStateManagerState()

    data class ExperimentClientReady(
        val environment: Environment,
        val country: Country,
    ) : SDKStateManagerState()

    /**
     * The snapshots belong to the request that asked for the parameters, so a later config change
     * does not alter them.
     */
    data class GettingSolutionParameters(
        val environment: Environment,
        val configSnapshot: GeolocationConfig,
        val flowIdentifierSnapshot: FlowIdentifier,
        val userIdSnapshot: String,
    ) : SDKStateManagerState()

    data class Geolocating(
        val environment: Environment,
        val configSnapshot: GeolocationConfig,
        val flowIdentifierSnapshot: FlowIdentifier,
        val userIdSnapshot: String,
    ) : SDKStateManagerState()
}
