/*
 * Outcome of a spoof check, serialized as passed, failed or notExecuted rather than by the
 * constant names.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class SpoofCheckResultStatus {
    @SerialName("passed")
    PASSED,
    @SerialName("failed")
    FAILED,
    @SerialName("notExecuted")
    NOT_EXECUTED;
}
