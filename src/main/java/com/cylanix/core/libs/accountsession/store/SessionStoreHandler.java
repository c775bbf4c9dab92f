package com.cylanix.core.libs.accountsession.store;

import domain.AppDomain;
import app.session.RefreshableSession;

public interface SessionStoreHandler {
    void saveSession(RefreshableSession session,
                     String status,
                     AppDomain appDomain);

    /**
     * Deletion is keyed by status alone and, unlike saveSession, takes no AppDomain.
     */
    void deleteSession(String status);
}
