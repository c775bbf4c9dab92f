/*
 * Keeps at most one session in memory and posts SessionAvailable on every set. getSession throws
 * SessionNotSetException when it is empty. clearSession posts nothing.
 */
package com.cylanix.libs.geolocationsdk.session

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.SessionAvailable
import com.cylanix.libs.geolocationsdk.store.SessionNotSetException

internal class GeolocationSessionStore(val bus: EventRegistry) : IGeolocationSessionStore {

    private var session: GeolocationSession? = null

    override fun clearSession() {
        session = null
    }

    override fun getSession(): GeolocationSession = session ?: throw SessionNotSetException()

    override fun hasSession(): Boolean = session != null

    /**
     * Checking hasSession first stops getSession from throwing here.
     */
    override fun hasValidSession(): Boolean = hasSession() && getSession().isValid()

    override fun setSession(session: GeolocationSession) {
        // Is false on the first set, and false when the new session equals the old one by
        // data-class equality.
        val isChangeForExistingSession = this.session != null && this.session != session

        this.session = session

        bus.post(SessionAvailable(
            sessionId = session.sessionId,
            userId = session.userId,
            isChangeForExistingSession = isChangeForExistingSession
        ))
    }
}
