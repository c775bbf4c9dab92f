/*
 * Rebuilds an error body from its first non-empty error, using the given code as text, or null
 * when it is zero.
 */
@file:JvmName("ErrorBodyKt")

package com.cylanix.libs.geolocationsdk.retrofit

internal fun ErrorBody.asErrorBodyWithCode(code: Int): ErrorBody? {
    val error = errors.firstOrNull { it.isEmpty() == false } ?: return null
    val stringCode = if (code != 0) code.toString() else null
    return ErrorBody.with(stringCode, error.message, error.summary)
}
