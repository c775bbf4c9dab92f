package com.cylanix.core.libs.account

import domain.AppDomain

/**
 * Shaped like the other deep link handlers; the settings call receives only appDomain.
 */
internal fun Account.presentAccountSettingsDeepLink(deepLink: String, appDomain: AppDomain?) {
    presentAccountSettingsAsync(appDomain)
}
