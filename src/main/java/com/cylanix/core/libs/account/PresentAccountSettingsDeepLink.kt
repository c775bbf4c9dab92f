/*
 * Deep-link handler that starts showing account settings for the given domain.
 */
package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain

internal fun Account.presentAccountSettingsDeepLink(deepLink: String, appDomain: AppDomain?) {
    presentAccountSettingsAsync(appDomain)
}
