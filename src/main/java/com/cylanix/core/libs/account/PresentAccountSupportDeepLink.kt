package com.cylanix.core.libs.account

import domain.AppDomain

/**
 * Shaped like the other deep link handlers; the support call receives only appDomain.
 */
internal fun Account.presentAccountSupportDeepLink(deepLink: String, appDomain: AppDomain?) {
    presentAccountSupportAsync(appDomain)
}
