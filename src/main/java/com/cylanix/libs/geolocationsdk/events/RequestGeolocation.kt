package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Everything one geolocation request needs: the solution secret (license) and who and what it is
 * for. Kept sticky while it runs, so later answers can be matched with it.
 */
data class RequestGeolocation(
    val region: String,
    val license: String,
    val userId: String,
    val sessionId: String,
    val licenseName: String,
    val productArea: ProductArea,
    override val flowIdentifier: FlowIdentifier,
    val featureFlagManager: IFeatureFlagManager? = null,
) : IFlowAwareEvent {
    /** Device time when the packet was handed on; the token's expiry is counted from it. */
    var deviceTimeSnapshot: Long? = null
        private set

    fun snapshotDeviceTime() {
        deviceTimeSnapshot = System.currentTimeMillis()
    }

    /** Same user, session, place and product (the flow and its reason may differ). */
    fun matchesRequest(other: RequestGeolocation): Boolean =
        region == other.region && licenseName == other.licenseName && userId == other.userId &&
            sessionId == other.sessionId && productArea == other.productArea && license == other.license

    override fun toString(): String =
        "RequestGeolocation(region=$region, userId=$userId, sessionId=$sessionId, licenseName=$licenseName, productArea=$productArea)"
}
