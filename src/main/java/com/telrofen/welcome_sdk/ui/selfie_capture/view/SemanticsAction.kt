package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.g_2

/**
 * Semantics block that sets a single semantics property on the receiver.
 */
internal object SemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Holds no state, so this single shared instance serves every semantics block.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.m0(semantics, g_2.a())
    }
}
