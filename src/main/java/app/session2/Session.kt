package app.session2

import app.device2.DeviceInfo2
import java.util.Date
import security.SecurityInfo
import stats.SessionStats

/**
 * An SDK session: the device and its security state when it started, its counters, and when it
 * was taken.
 */
data class Session(
    val deviceInfo: DeviceInfo2,
    val securityInfo: SecurityInfo,
    val stats: SessionStats,
    val date: Date,
)
