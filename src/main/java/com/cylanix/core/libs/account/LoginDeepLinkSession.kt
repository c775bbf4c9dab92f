package com.cylanix.core.libs.account

import domain.AppDomain
import app.user.SessionHint

internal suspend fun Account.loginDeepLinkSession(deepLink: String, appDomain: AppDomain?) {
    sessionManager.requestSession(SessionHint.Login, appDomain, deepLink)
        .await()
    // Runs only after the login session request completes, marking its end.
    logEventUseCase("session-request-ended")
}
