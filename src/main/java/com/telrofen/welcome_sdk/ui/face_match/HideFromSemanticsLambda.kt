/*
 * A single shared semantics block that marks a node as hidden from accessibility; ResultRowLambda
 * passes it to hide the result icon.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility

internal object HideFromSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        hideFromSemantics(receiver)
    }

    fun hideFromSemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.hideFromAccessibility()
    }
}
