package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain
import app.user.SessionHint

internal suspend fun Account.loginDeepLinkSession(deepLink: String, appDomain: AppDomain?) {
    sessionManager.requestSession(SessionHint.Normal, appDomain, deepLink)
        .await()
    // Runs only after the login session request completes, marking its end.
    logEventUseCase("session-request-ended")
}
