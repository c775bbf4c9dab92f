package com.cylanix.lib.corewebview.react

import app.web.Cookie

internal fun List<Cookie>.toCookieMaps(): List<Map<String, Any?>> = map { it.toCookieMap() }

/**
 * expirationDate is written as epoch-seconds text. When there is no date, the value is null.
 */
internal fun Cookie.toCookieMap(): Map<String, Any?> =
    mapOf(
        "key" to key,
        "value" to value,
        "options" to mapOf(
            "domain" to options?.domain,
            "expirationDate" to options?.expirationDate?.time?.div(1000)?.toString(),
        ),
    )
