/*
 * Counts retry attempts against maxRetryCount (default 3) through a shared retry counter. It also
 * reports a reset through the stored callback, when one is set, before clearing the counter.
 */
package com.cylanix.libs.geolocationsdk.velvetec

import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter

internal data class GeolocationThresholdPolicy(
    override val maxRetryCount: Int = 3,
    val counter: GeoUtilsRetryCounter,
    val callbackStore: ICallbackStore,
) : IGeolocationThresholdPolicy {

    override fun attempts() = counter.attempt()

    /**
     * A call that passes canRetry also increments the counter, so each false result uses up one
     * attempt, while a true result leaves the counter unchanged.
     */
    override fun hasReachedThreshold(): Boolean {
        return if (counter.canRetry(maxRetryCount)) {
            counter.inc()

            false
        } else {
            true
        }
    }

    override fun reset() {
        callbackStore.callback?.logEvent(
            "PostThresholdCounterResetMessage",
            mapOf("message" to "Threshold counter reset")
        )

        counter.reset()
    }
}
