/*
 * Defines a single shared `(String) -> Unit` callback that discards every value it receives.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

private object FormsDateInputOnValueChange : (String) -> Unit {
    override fun invoke(newValue: String) = Unit
}
