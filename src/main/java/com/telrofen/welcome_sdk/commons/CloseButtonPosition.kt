/*
 * Close button corner; JSON decoding accepts either the constant name or its camel-case alias.
 */
package com.telrofen.welcome_sdk.commons

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class CloseButtonPosition  {
    @JsonNames("topLeft")
    TOP_LEFT,
    @JsonNames("topRight")
    TOP_RIGHT
}
