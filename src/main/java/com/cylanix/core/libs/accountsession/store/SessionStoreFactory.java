/*
 * Declares a factory that builds a SessionStoreHandler from a LocalSessionStore and a
 * PermitTracker.
 */
package com.cylanix.core.libs.accountsession.store;

import app.session.storage.PermitTracker;

public interface SessionStoreFactory {
    SessionStoreHandler createSessionHandler(LocalSessionStore localSessionStore,
                                             PermitTracker permitTracker);
}
