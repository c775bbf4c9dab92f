/*
 * Declares writing one RefreshableSession entry, tagged with a status string.
 */
package com.cylanix.core.libs.accountsession.store;

import app.session.RefreshableSession;

public interface SessionStoreWriter {

    void writeSessionEntry(RefreshableSession session, String entry, String status);

}
