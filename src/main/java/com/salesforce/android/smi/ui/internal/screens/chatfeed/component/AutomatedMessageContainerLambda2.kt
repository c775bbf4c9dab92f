/*
 * Emits UnknownEntry with its only argument fixed to false and takes no input, so every call
 * renders the same content.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.UnknownEntry

internal object AutomatedMessageContainerLambda2 {
    @Composable
    fun Content() {
        UnknownEntry(false)
    }
}
