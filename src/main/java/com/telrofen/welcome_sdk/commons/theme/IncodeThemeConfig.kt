package com.telrofen.welcome_sdk.commons.theme

import android.content.Context
import com.telrofen.welcome_sdk.DisplayMode
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** Theme the host gives the SDK: display mode, colour palette and component styles. */
@Serializable
data class IncodeThemeConfig(
    val displayMode: DisplayMode? = null,
    val colorPalette: IncodeColorPalette = IncodeColorPalette.createDefault(),
    val components: IncodeComponents? = null,
) {
    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

        /** Parses a theme JSON; keys it does not know are ignored, missing ones keep their defaults. */
        @JvmStatic
        fun fromJson(context: Context, text: String): IncodeThemeConfig =
            json.decodeFromString(serializer(), text)
    }
}
