package com.cylanix.core.libs.account

import domain.AppDomain

/**
 * Shaped like the other deep link handlers; only appDomain reaches the setup call.
 */
internal fun Account.setupMfaDeepLink(deepLink: String, appDomain: AppDomain?) {
    setupMFAAsync(appDomain)
}
