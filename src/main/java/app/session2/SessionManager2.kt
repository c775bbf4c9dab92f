/*
 * Builds and holds the current session. Each startSession call gathers device and security info,
 * bumps a per-app resume counter in storage, and measures time since the session clock's start. It
 * keeps the resulting Session for getSession.
 */
package app.session2

import security.SecurityInfoBuilder
import stats.SessionClock
import stats.SessionStats
import session.SessionInfo
import android.content.Context
import app.device2.DeviceInfo2
import app.device2.DeviceInfoBuilder
import app.device2.DeviceInfoSource
import com.evreren.mobile_sdk.local_data.StorageKey
import storage.StorageGateway
import java.util.Date

class SessionManager2(private val context: Context) : SessionManager {

    var currentSession: Session? = null

    override fun getSession(): Session? {
        return currentSession
    }

    override fun startSession(sessionInfo: SessionInfo, deviceSource: DeviceInfoSource): Session {

        val deviceInfo: DeviceInfo2 = DeviceInfoBuilder(
            sessionInfo,
            deviceSource
        ).build(context)

        val securityInfo = SecurityInfoBuilder().build(context)

        val sessionId = SessionClock.startTime

        val key = StorageKey.RESUME_COUNTER
        val appId = sessionInfo.appId

        // A missing counter reads as 0. The stats get the value before this increment, so the
        // first start for an app reports 0.
        val count = StorageGateway.storage.getInt(key, appId) ?: 0
        StorageGateway.storage.setInt((count + 1), key, appId)

        // The difference from SessionClock.startTime is in Date's millisecond units, narrowed to
        // Int.
        val timeInSession = (Date().time - sessionId).toInt()

        val sessionStats = SessionStats(count, timeInSession)
        val currentSession = Session(
            deviceInfo,
            securityInfo,
            sessionStats,
            Date()
        )
        this.currentSession = currentSession

        return currentSession
    }
}
