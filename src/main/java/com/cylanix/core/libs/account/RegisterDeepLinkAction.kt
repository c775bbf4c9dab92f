/*
 * Parses a deep link into a component and domain, then hands both to a suspending handler with the
 * matching signature.
 */
package com.cylanix.core.libs.account

import app.config3.AppDomain2 as AppDomain

internal suspend fun Account.registerDeepLinkAction(
    deepLink: String,
    linkedAction: suspend (String, AppDomain?) -> Unit
) {
    val (component, appDomain) = appDomainUseCase.parseDeepLink(deepLink)
    linkedAction(component, appDomain)
}
