package com.cylanix.core.libs.wallet.utils

import deeplink2.CoreDeepLinks

/**
 * Serializes the [CoreDeepLinks] as a URL string.
 */
internal fun CoreDeepLinks.toUrlString(): String =
    route.routeUriOrNull()?.toString() ?: host.orEmpty().buildHostUri().toString()
