package com.cylanix.core.libs.accountsession.usecase;

import app.config3.AppDomain2;
import app.session.RefreshableSession;

import kotlinx.coroutines.U_2;

public interface StartSessionUseCase {
    U_2 startSession(RefreshableSession session, AppDomain2 appDomain, boolean fromRefresh);

    /**
     * cancel takes no arguments, so it cannot name which startSession call to stop.
     */
    void cancel();
}
