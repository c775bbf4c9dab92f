/*
 * Deep-link handler that starts user verification for the given domain.
 */
package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain

internal fun Account.verifyUserDeepLink(deepLink: String, appDomain: AppDomain?) {
    verifyUserAsync(appDomain)
}
