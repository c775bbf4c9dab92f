/*
 * Events go to ISDKStateManager.sendEvent. Request events carry the config and flow the state
 * keeps as snapshots, and result events carry what the next step needs; the solution use case
 * sends the success, failure and provide-parameters events.
 */
package com.cylanix.libs.geolocationsdk.statemanager

import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

/** What can happen to the SDK's geolocation process. */
sealed class SDKStateManagerEvent {
    data class RequestInitializeAmplitude(val config: GeolocationConfig) : SDKStateManagerEvent()
    data class CompleteInitializeAmplitude(val config: GeolocationConfig) : SDKStateManagerEvent()
    data class RequestLocateUserWithConfigSnapshot(
        val config: GeolocationConfig,
        val flowIdentifier: FlowIdentifier,
    ) : SDKStateManagerEvent()
    data class SuccessGettingSolutionParameters(
        val solutionSecret: String,
        val shouldCallLocateUserAction: Boolean,
    ) : SDKStateManagerEvent() {
        /**
         * Replaces the generated toString so the solution secret never appears where the event is
         * printed or logged.
         */
        override fun toString(): String =
            "SuccessGettingSolutionParameters(shouldCallLocateUserAction=$shouldCallLocateUserAction)"
    }
    /**
     * Sent after a failed fetch or renewal, with the pending request's config or, when nothing is
     * pending, the stored one.
     */
    data class FailureGettingSolutionParameters(val config: GeolocationConfig) : SDKStateManagerEvent()
    /**
     * Sent by the solution use case when the manual flow finds no usable stored parameters.
     */
    data class RequestProvideSolutionParameters(
        val config: GeolocationConfig,
        val flowIdentifier: FlowIdentifier,
    ) : SDKStateManagerEvent()
    data class StopGeolocatingByAppDomainChange(val config: GeolocationConfig) : SDKStateManagerEvent()
    data class InvalidateConfigByUserIDChange(val config: GeolocationConfig) : SDKStateManagerEvent()
}
