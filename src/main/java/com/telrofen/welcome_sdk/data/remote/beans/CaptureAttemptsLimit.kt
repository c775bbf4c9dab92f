/*
 * Max and remaining attempt counts; each is null when absent from decoded input.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CaptureAttemptsLimit(
    val max: Int? = null,
    val remaining: Int? = null
)
