/*
 * Declares saving a RefreshableSession with a status string and an AppDomain2, and deleting by
 * status.
 */
package com.cylanix.core.libs.accountsession.store;

import app.config3.AppDomain2;
import app.session.RefreshableSession;

public interface SessionStoreHandler {
    void saveSession(RefreshableSession session,
                     String status,
                     AppDomain2 appDomain);

    void deleteSession(String status);
}
