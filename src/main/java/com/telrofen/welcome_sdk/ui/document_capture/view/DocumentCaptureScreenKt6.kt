/*
 * A reusable semantics block that marks the node it is applied to as a heading; invoke only
 * delegates to applySemantics.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

internal object DocumentCaptureScreenKt6 : (SemanticsPropertyReceiver) -> Unit {
    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        applySemantics(receiver)
    }
}
