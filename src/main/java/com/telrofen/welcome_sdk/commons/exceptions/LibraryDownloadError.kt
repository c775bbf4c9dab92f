/*
 * Names three ways a library download can fail: storage space, network, or loading.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import annotations.SerialConstructor
import androidx.annotation.Keep

@SerialConstructor
@Keep
internal enum class LibraryDownloadError {
    INSUFFICIENT_SPACE,
    NETWORK_ERROR,
    ERROR_LOADING_LIBRARIES,
}
