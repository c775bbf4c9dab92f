/*
 * Generic SDK exception with a default message and optional cause; the single-string constructor
 * keeps the cause null.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import androidx.annotation.Keep

@Keep
class IncodeGenericError(
    message: String? = "An unknown error has occurred. Please check stack trace in log.",
    throwable: Throwable? = null
) : Exception(message, throwable) {
    constructor(message: String) : this(message, null)

    companion object {
        private var rollingOffset = 1
        private var rollingSeed = (1 + 79) % 128
    }
}
