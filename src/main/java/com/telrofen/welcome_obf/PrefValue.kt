/*
 * Wraps each SharedPreferences value type in its own serializable subclass, so a whole preference
 * map can be written and read as one polymorphic structure. The @SerialName on each subclass is
 * the type tag kotlinx.serialization writes beside the value, so changing a tag stops data already
 * written under it from decoding.
 */
package com.telrofen.welcome_obf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A stored preference value, one subclass per SharedPreferences type. */
@Serializable
@SerialName("com.telrofen.welcome_sdk.data.local.datastore.PrefValue")
sealed class PrefValue {
    /** The plain value (String, Int, Long, Float, Boolean or Set<String>). */
    abstract val raw: Any

    @Serializable
    @SerialName("boolean")
    data class BooleanValue(val value: Boolean) : PrefValue() {
        /**
         * raw returns the wrapped value boxed as Any; a caller that needs its type checks it at
         * runtime or matches on the subclass.
         */
        override val raw: Any get() = value
    }

    @Serializable
    @SerialName("float")
    data class FloatValue(val value: Float) : PrefValue() {
        override val raw: Any get() = value
    }

    @Serializable
    @SerialName("int")
    data class IntValue(val value: Int) : PrefValue() {
        override val raw: Any get() = value
    }

    @Serializable
    @SerialName("long")
    data class LongValue(val value: Long) : PrefValue() {
        override val raw: Any get() = value
    }

    @Serializable
    @SerialName("stringSet")
    data class StringSetValue(val value: Set<String>) : PrefValue() {
        /**
         * raw is the same set object held in value, not a new one.
         */
        override val raw: Any get() = value
    }

    @Serializable
    @SerialName("string")
    data class StringValue(val value: String) : PrefValue() {
        override val raw: Any get() = value
    }
}
