package com.cylanix.core.libs.accountsession.usecase

import app.user.AccountCreation
import app.user.Session
import kotlinx.coroutines.Deferred

interface FetchSessionUseCase {
    /**
     * This method does not suspend: it returns a Deferred directly.
     */
    fun fetchSession(session: Session): Deferred<AccountCreation?>
}
