package com.cylanix.core.libs.accountsession.usecase

import app.config3.AppDomain2
import app.session.SessionResult
import app.user.SessionHint
import com.cylanix.core.libs.accountsession.store.CancellableUseCase
import kotlinx.coroutines.Deferred

interface UpdateSessionUseCase : CancellableUseCase {
    /**
     * This method does not suspend: the hint, the product key, the cookies, the query parameters
     * and the app domain of a session asked for through the login page.
     */
    fun updateSession(
        sessionHint: SessionHint,
        productKey: String,
        cookies: Map<String, String>?,
        queryParams: String?,
        appDomain: AppDomain2?,
    ): Deferred<SessionResult>
}
