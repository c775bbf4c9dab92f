/*
 * Serializable button border style: color, width and corner radius, where width and radius default
 * to Dp.Unspecified and the getters report which parts are unset.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.ui.unit.Dp
import com.telrofen.welcome_obf.ValueSerializer
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ButtonBorder(
    val color: ButtonBorderColor = ButtonBorderColor(),
    @Serializable(ValueSerializer::class)
    val width: Dp = Dp.Unspecified,
    @Serializable(ValueSerializer::class)
    val radius: Dp = Dp.Unspecified
) {
    val isUnspecifiedRadius: Boolean
        get() = radius == Dp.Unspecified

    val isUnspecifiedWidth: Boolean
        get() = width == Dp.Unspecified

    /**
     * Radius is ignored, so a border with only a radius set still returns true here.
     */
    val isWidthAndColorUnspecified: Boolean
        get() = isUnspecifiedWidth && color.isUnspecified
}
