package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain
import app.user.SessionHint

internal suspend fun Account.registerDeepLinkSession(deepLink: String, appDomain: AppDomain?) {
    // The same steps as the login session, but with the Register hint.
    sessionManager.requestSession(SessionHint.NewUser, appDomain, deepLink)
        .await()
    logEventUseCase("session-request-ended")
}
