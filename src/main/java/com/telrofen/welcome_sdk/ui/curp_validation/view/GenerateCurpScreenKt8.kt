/*
 * Adapts a plain (String) -> Unit callback into CurpValidationUiEvent.GenerateFirstLastNameChanged
 * events: invoking an instance with a string forwards it to the wrapped onEvent. The companion's
 * mutable static fields are shared by every instance.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiEvent

class GenerateCurpScreenKt8 internal constructor(private val onEvent: (CurpValidationUiEvent) -> Unit) : (String) -> Unit {
    companion object {
        @JvmField
        var cachedMaxMemory: Int = 0

        @JvmField
        var callCount: Int = 0

        // Refreshes the cached heap limit only once every 6579517 calls
        @JvmStatic
        fun memoryLimit(): Int {
            // The first call, with callCount 0, always reads maxMemory.
            if (callCount++ % 6579517 == 0) {
                cachedMaxMemory = Runtime.getRuntime().maxMemory().toInt()
            }
            return cachedMaxMemory
        }
    }

    fun onFirstLastNameChanged(value: String) {
        onEvent(CurpValidationUiEvent.GenerateFirstLastNameChanged(value))
    }

    override fun invoke(value: String) {
        onFirstLastNameChanged(value)
    }
}
