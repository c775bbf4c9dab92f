/*
 * Deep-link handler that starts multi-factor authentication setup for the given domain.
 */
package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain

internal fun Account.setupMfaDeepLink(deepLink: String, appDomain: AppDomain?) {
    setupMFAAsync(appDomain)
}
