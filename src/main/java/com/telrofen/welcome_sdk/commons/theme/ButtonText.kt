/*
 * Holds a button's text colors for enabled and disabled states, each serialized with
 * ColorStateSerializer and defaulting to ColorDefaults.defaultState().
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_obf.ColorDefaults
import com.telrofen.welcome_obf.ColorStateSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ButtonText(
    @Serializable(with = ColorStateSerializer::class)
    val default: ColorState = ColorDefaults.defaultState(),
    @Serializable(with = ColorStateSerializer::class)
    val disabled: ColorState = ColorDefaults.defaultState()
)
