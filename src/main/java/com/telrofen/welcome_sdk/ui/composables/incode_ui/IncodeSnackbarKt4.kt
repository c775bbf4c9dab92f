/*
 * A do-nothing callback for any place that expects a () -> Unit.
 */
package com.telrofen.welcome_sdk.ui.composables.incode_ui

internal object IncodeSnackbarKt4 : () -> Unit {
    override fun invoke() {}
}
