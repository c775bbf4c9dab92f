package com.cylanix.libs.prirovo.contactdetails

import domain.AppDomain

/**
 * Retrofit tags are keyed by class, so the interceptor finds this by type.
 */
internal data class NetworkRequestTag(
    val appDomain: AppDomain?,
)
