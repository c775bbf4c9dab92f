/*
 * Serializable pair of a boolean result and its Double confidence.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AttributeValue(
    val value: Boolean,
    val confidence: Double
)
