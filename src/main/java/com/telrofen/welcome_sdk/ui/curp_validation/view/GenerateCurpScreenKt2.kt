/*
 * Holds one shared string callback that ignores every value it receives.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

object GenerateCurpScreenKt2 {
    @JvmField
    val onValueChange: (String) -> Unit = { _ -> }
}
