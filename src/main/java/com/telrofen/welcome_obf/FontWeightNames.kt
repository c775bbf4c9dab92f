package com.telrofen.welcome_obf

import androidx.compose.ui.text.font.FontWeight

/** The theme JSON's font-weight names ("thin" ... "black"); any other weight is written as its number. */
private val namedWeights = linkedMapOf(
    "thin" to FontWeight.Thin,
    "extraLight" to FontWeight.ExtraLight,
    "light" to FontWeight.Light,
    "normal" to FontWeight.Normal,
    "medium" to FontWeight.Medium,
    "semiBold" to FontWeight.SemiBold,
    "bold" to FontWeight.Bold,
    "extraBold" to FontWeight.ExtraBold,
    "black" to FontWeight.Black,
)

internal fun fontWeightToValue(weight: FontWeight): String =
    namedWeights.entries.firstOrNull { it.value == weight }?.key ?: weight.weight.toString()

/** Reads a name (case ignored) or a number from 1 to 1000; anything else throws. */
internal fun fontWeightFromValue(value: String): FontWeight =
    namedWeights.entries.firstOrNull { it.key.equals(value, ignoreCase = true) }?.value
        ?: FontWeight(value.toInt())

/** The same names under the object the typography serializer reads them from. */
internal object FontWeightNames {
    @JvmStatic
    fun nameOf(weight: FontWeight): String = fontWeightToValue(weight)

    @JvmStatic
    fun weightOf(name: String): FontWeight = fontWeightFromValue(name)
}
