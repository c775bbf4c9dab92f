/*
 * Enumerates session states, read and written as strings by SessionStatusSerializer.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable(with = SessionStatusSerializer::class)
@Keep
enum class SessionStatus {
    ALIVE,

    UNKNOWN,
}
