package app.session2

import app.device2.DeviceInfoSource
import session.SessionInfo

/**
 * Starts SDK sessions and keeps the current one.
 */
interface SessionManager {
    fun getSession(): Session?
    fun startSession(sessionInfo: SessionInfo, deviceSource: DeviceInfoSource): Session
}
