package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.Role

/**
 * Semantics block that sets a single semantics property on the receiver.
 */
internal object SemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Holds no state, so this single shared instance serves every semantics block.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
