/*
 * Holds the optional app domain that AuthHeaderInterceptor reads from requests.
 */
package com.cylanix.libs.prirovo.contactdetails

import app.config3.AppDomain2 as AppDomain

data class NetworkRequestTag(
    val appDomain: AppDomain?,
)
