package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Analysis for face occlusion
 *
 * @property version Version of the occlusion detection algorithm
 * @property value Is face partially obscured?
 * @property ratio Face obscured ratio
 * @property severity Severity level of the obstruction
 */
@Keep
@Serializable
data class FaceOcclusion(

    @SerialName("version")
    val version: String? = null,

    @SerialName("value")
    val value: Boolean,

    @SerialName("ratio")
    val ratio: Double,

    @SerialName("severity")
    val severity: FaceOcclusionSeverity,

)
