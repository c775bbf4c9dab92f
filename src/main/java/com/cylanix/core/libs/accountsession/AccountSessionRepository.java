package com.cylanix.core.libs.accountsession;

import app.config3.AppDomain2;
import app.session.AuthState;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.e_2;

/**
 * Every query takes an AppDomain, so a session held for one domain says nothing about another.
 */
public interface AccountSessionRepository {
    boolean hasSession(AppDomain2 domain);
    boolean isSessionValid(AppDomain2 domain);
    Object refreshSession(AuthState authState, AppDomain2 domain, Continuation continuation);
    e_2 observeSession(AppDomain2 domain);
}
