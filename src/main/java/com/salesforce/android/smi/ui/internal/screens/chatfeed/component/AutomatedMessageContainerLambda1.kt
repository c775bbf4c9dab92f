/*
 * Invokes a caller-supplied composable slot directly, adding no layout or modifiers, so whatever
 * the slot emits appears unchanged.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable

internal object AutomatedMessageContainerLambda1 {
    // Renders the given content as is.
    @Composable
    fun Content(
        content: @Composable () -> Unit,
    ) {
        val result: @Composable () -> Unit = content
        result()
    }
}
