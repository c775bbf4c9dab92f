@file:JvmName("ExceptionMapper")

package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.FaceAuthenticationException
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException

/**
 * Maps thrown exceptions onto the Incode surface-area types so callers
 * only see [IncodeException] variants.
 */
internal fun Throwable.toIncodeException(): IncodeException = when {
    // Returned as is, so it is never wrapped twice.
    this is IncodeException -> this
    this is FaceAuthenticationException -> this.toIncodeException(this)
    // Connectivity failures get their own variant; all remaining throwables become
    // GenericException.
    this.isNoConnectivityException() -> IncodeException.ConnectivityException(this)
    else -> IncodeException.GenericException(this)
}
