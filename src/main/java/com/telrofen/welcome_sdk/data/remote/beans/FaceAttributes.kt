/*
 * Holds the face attribute results decoded from JSON; version may be absent, but all four
 * attribute fields must be present.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class FaceAttributes(
    val version: String? = null,
    val mask: AttributeValue,
    val lenses: AttributeValue,
    val headwear: AttributeValue,
    val closedEyes: AttributeValue,
)
