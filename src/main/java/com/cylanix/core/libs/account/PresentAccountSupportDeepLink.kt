/*
 * Deep-link handler that starts showing account support for the given domain.
 */
package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain

internal fun Account.presentAccountSupportDeepLink(deepLink: String, appDomain: AppDomain?) {
    presentAccountSupportAsync(appDomain)
}
