package com.cylanix.core.libs.accountsession.usecase;

import domain.AppDomain;
import app.session.RefreshableSession;

import kotlinx.coroutines.U_2;

public interface StartSessionUseCase {
    U_2 startSession(RefreshableSession session, AppDomain appDomain, boolean fromRefresh);

    /**
     * cancel takes no arguments, so it cannot name which startSession call to stop.
     */
    void cancel();
}
