package com.cylanix.core.libs.accountsession;

import domain.AppDomain;
import app.session.AuthState;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.e_2;

/**
 * Every query takes an AppDomain, so a session held for one domain says nothing about another.
 */
public interface AccountSessionRepository {
    boolean hasSession(AppDomain domain);
    boolean isSessionValid(AppDomain domain);
    Object refreshSession(AuthState authState, AppDomain domain, Continuation continuation);
    e_2 observeSession(AppDomain domain);
}
