package com.telrofen.welcome_sdk.commons

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@Keep
enum class HelpButtonPosition  {
    /**
     * JSON decoding also accepts the camelCase aliases.
     */
    @JsonNames("topLeft")
    TOP_LEFT,
    @JsonNames("topRight")
    TOP_RIGHT,
    @JsonNames("bottomRight")
    BOTTOM_RIGHT;

    /**
     * Check if the help button is positioned at the bottom of the screen.
     *
     * @return true if the help button is positioned at the bottom, false otherwise.
     */
    fun isBottomPosition(): Boolean {
        return this == BOTTOM_RIGHT
    }

    /**
     * Check if the help button is positioned at the top of the screen.
     *
     * @return true if the help button is positioned at the top, false otherwise.
     */
    fun isTopPosition(): Boolean {
        // Exactly one of isTopPosition and isBottomPosition is true for each value, so any new
        // constant must be added to one of them.
        return this == TOP_LEFT || this == TOP_RIGHT
    }
}
