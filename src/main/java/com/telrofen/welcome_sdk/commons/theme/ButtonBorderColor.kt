/*
 * Holds a button's border color for four interaction states, each read and written through
 * ColorStateSerializer and defaulting to an unspecified color; isUnspecified reports whether every
 * state still has that default.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_obf.ColorStateDefaults
import com.telrofen.welcome_obf.ColorStateSerializer
import kotlinx.serialization.Serializable

/**
 * A state missing from the serialized input keeps its unspecified default.
 */
@Keep
@Serializable
data class ButtonBorderColor(
    @Serializable(with = ColorStateSerializer::class)
    val default: ColorState = ColorStateDefaults.unspecified(),
    @Serializable(with = ColorStateSerializer::class)
    val hover: ColorState = ColorStateDefaults.unspecified(),
    @Serializable(with = ColorStateSerializer::class)
    val pressed: ColorState = ColorStateDefaults.unspecified(),
    @Serializable(with = ColorStateSerializer::class)
    val disabled: ColorState = ColorStateDefaults.unspecified()
) {
    /**
     * True only when all four states equal ColorStateDefaults.unspecified(); setting just pressed
     * makes it false.
     */
    val isUnspecified: Boolean get() =
        if (default == ColorStateDefaults.unspecified() && hover == ColorStateDefaults.unspecified() &&
            pressed == ColorStateDefaults.unspecified() && disabled == ColorStateDefaults.unspecified())
            true
        else
            false
}
