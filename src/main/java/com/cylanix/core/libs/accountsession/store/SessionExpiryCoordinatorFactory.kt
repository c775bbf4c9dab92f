package com.cylanix.core.libs.accountsession.store

import app.session.storage.PermitTracker

/**
 * Session store factory impl which creates a SessionExpiryCoordinator with the linked session activity manager
 */
internal class SessionExpiryCoordinatorFactory(private val inactivityManager: LocalSessionPreferences) : SessionStoreFactory {
    /**
     * Every handler created here shares the one inactivityManager given to this factory, so all
     * wrapped stores read and write the same timestamps.
     */
    override fun createSessionHandler(sessionStore: LocalSessionStore, sessionStorage: PermitTracker): SessionStoreHandler {
        return SessionExpiryCoordinator(sessionStore, inactivityManager, sessionStorage)
    }
}
