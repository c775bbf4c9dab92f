package stats

import com.evreren.mobile_sdk.session.PXSessionsManager

/**
 * When the SDK's current session started, in epoch milliseconds.
 */
object SessionClock {
    @JvmStatic
    val startTime: Long
        get() = PXSessionsManager.sessionStartDate.time
}
