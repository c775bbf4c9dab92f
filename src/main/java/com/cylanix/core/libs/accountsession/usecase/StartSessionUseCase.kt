package com.cylanix.core.libs.accountsession.usecase

import app.config3.AppDomain2
import app.session.RefreshableSession
import app.user.UserContactDetails
import kotlinx.coroutines.Deferred

interface StartSessionUseCase {
    fun startSession(session: RefreshableSession, appDomain: AppDomain2, includeContactDetailStatus: Boolean): Deferred<UserContactDetails?>

    /**
     * cancel takes no arguments, so it cannot name which startSession call to stop.
     */
    fun cancel()
}
