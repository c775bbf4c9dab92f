package com.cylanix.core.libs.accountsession.store;

import kotlinx.coroutines.U_2;

import app.user.SessionHint;
import app.config3.AppDomain2;

public interface SessionJobFactory {

    /**
     * The domain is passed twice in different forms: once as a String and once as the AppDomain
     * source.
     */
    U_2 createSessionJob(SessionHint sessionHint, String domain, AppDomain2 source, boolean force);
}
