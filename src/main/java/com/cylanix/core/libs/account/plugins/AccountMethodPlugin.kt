package com.cylanix.core.libs.account.plugins

import app.config3.AppDomain2
import app.user.SessionHint

/**
 * Runs one account method for a web page: the method, the page's session hint, its app domain and
 * the message's extra data (null when left out). The result is the reply text or a failure.
 */
interface AccountMethodPlugin {
    suspend operator fun invoke(
        accountMethod: AccountMethod,
        sessionHint: SessionHint?,
        appDomain: AppDomain2?,
        extraData: String? = null,
    ): Result<String>
}
