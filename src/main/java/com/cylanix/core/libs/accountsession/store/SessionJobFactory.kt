package com.cylanix.core.libs.accountsession.store

import app.config3.AppDomain2
import app.user.SessionHint
import app.user.UserContactDetails
import kotlinx.coroutines.Deferred

interface SessionJobFactory {
    /**
     * The domain is passed twice in different forms: once as the product key and once as the
     * AppDomain source.
     */
    fun getAsync(sessionHint: SessionHint, productKey: String, appDomain: AppDomain2, includeContactDetails: Boolean): Deferred<UserContactDetails?>
}
