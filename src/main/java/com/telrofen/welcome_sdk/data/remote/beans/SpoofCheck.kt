/*
 * Names the three kinds of spoof attack check. Serialization reads and writes them by their
 * camel-case SerialName strings, not by the constant names.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class SpoofCheck {
    @SerialName("physicalAttack")
    PHYSICAL_ATTACK,
    @SerialName("digitalAttack")
    DIGITAL_ATTACK,
    @SerialName("evasionAttack")
    EVASION_ATTACK;
}
