/*
 * Deep-link handler that starts the refer-a-friend screen for the given domain.
 */
package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain

internal fun Account.presentReferAFriendDeepLink(deepLink: String, appDomain: AppDomain?) {
    presentReferAFriendAsync(appDomain)
}
