package com.telrofen.welcome_obf

import kotlinx.serialization.Serializable

/** Everything the encrypted preference store holds: key to value. */
@Serializable
data class PreferencesState(val preferences: Map<String, PrefValue> = emptyMap()) {

    fun loadValues(): Map<String, PrefValue> = preferences

    companion object {
        @JvmStatic
        fun fromMap(values: Map<String, PrefValue>): PreferencesState = PreferencesState(values.toMap())
    }
}
