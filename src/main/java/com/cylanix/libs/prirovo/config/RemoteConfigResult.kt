/*
 * Pairs a raw config string with a status code; the defaults null and -1 mean neither was set.
 */
package com.cylanix.libs.prirovo.config

internal data class RemoteConfigResult(
    val config: String? = null,
    val statusCode: Int = -1
)
