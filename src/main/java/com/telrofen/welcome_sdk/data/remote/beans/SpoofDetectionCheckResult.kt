/*
 * Holds one spoof check's outcome as a serializable record.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The null defaults let version and reason be absent when decoded.
 */
@Keep
@Serializable
internal data class SpoofDetectionCheckResult(
    val check: SpoofCheck,
    val severity: SpoofCheckSeverity,
    val version: String? = null,
    val result: SpoofCheckResultStatus,
    val confidence: Double,
    val reason: SpoofCheckReason? = null
) {
}
