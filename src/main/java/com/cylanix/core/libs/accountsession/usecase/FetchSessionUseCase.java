package com.cylanix.core.libs.accountsession.usecase;

import app.user.Session;

import kotlinx.coroutines.U_2;

public interface FetchSessionUseCase {
    /**
     * This method does not suspend: it returns U_2 directly instead of taking a Continuation.
     */
    U_2 fetchSession(Session session);
}
