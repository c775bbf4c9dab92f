/*
 * Declares the single call that fills in a SessionManager's dependencies in place.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.SessionManager;

public interface SessionMembersInjector {
    void injectSession(SessionManager manager);
}
