package com.cylanix.core.libs.wallet.utils

import deeplink2.CoreDeepLinks

/**
 * Serializes the [CoreDeepLinks] as a URL string.
 */
internal fun CoreDeepLinks.toUrlString(): String =
    getSchemes().firstOrNull()?.let { scheme -> "$scheme://" } ?: getHost().orEmpty().let { host -> "https://$host/" }
