/*
 * Turns hex text into a Compose Color, and throws on any other length or on non-hex digits.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.graphics.Color

/** Reads theme colours written as "#RRGGBB" or "#AARRGGBB"; "" is Color.Unspecified. */
object ColorParser {
    @JvmStatic
    fun parse(text: String): Color {
        if (text.isEmpty()) return Color.Unspecified
        val hex = text.removePrefix("#")
        val argb = when (hex.length) {
            // Six digits gain full alpha, so "#FF0000" becomes 0xFFFF0000, opaque red.
            6 -> 0xFF000000L or hex.toLong(16)
            8 -> hex.toLong(16)
            else -> throw IllegalArgumentException("Not a colour: $text")
        }
        return Color(argb.toInt())
    }
}
