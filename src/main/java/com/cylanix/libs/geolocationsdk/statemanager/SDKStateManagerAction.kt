/*
 * Each action carries the config it concerns; the request actions also carry the flow, which the
 * solution use case compares to match a backend answer to its request.
 */
package com.cylanix.libs.geolocationsdk.statemanager

import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

/** What the state manager asks its handlers to do. */
sealed class SDKStateManagerAction {
    data class CallLocateUser(
        val config: GeolocationConfig,
        val flowIdentifier: FlowIdentifier,
    ) : SDKStateManagerAction()

    /**
     * The solution use case passes shouldCallLocateUserAction back unchanged in
     * SuccessGettingSolutionParameters.
     */
    data class CallSolutionParameters(
        val config: GeolocationConfig,
        val flowIdentifier: FlowIdentifier,
        val userID: String,
        val shouldCallLocateUserAction: Boolean,
    ) : SDKStateManagerAction()

    /**
     * Carries only the config, with no flow or user id.
     */
    data class ClearLocationAndSolutionParameters(val config: GeolocationConfig) : SDKStateManagerAction()

    data class PostSolutionSecretAvailable(
        val solutionSecret: String,
        val config: GeolocationConfig,
        val flowIdentifier: FlowIdentifier,
    ) : SDKStateManagerAction()
}
