/*
 * A singleton semantics lambda whose invocation ignores the receiver, so applying it adds no
 * semantics properties.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object ChooseSourceSemanticsNoOp : (SemanticsPropertyReceiver) -> Unit {
    private fun accept(semantics: SemanticsPropertyReceiver) {
    }

    override fun invoke(semantics: SemanticsPropertyReceiver) = accept(semantics)
}
