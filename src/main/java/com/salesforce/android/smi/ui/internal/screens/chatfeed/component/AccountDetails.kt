/*
 * Holds three composable values that each delegate to a matching AutomatedMessageContainerLambda
 * object: one wraps caller content, one shows an unknown entry and one builds a preview entry.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable

// Composable lambdas shared by AutomatedMessageContainer.
internal object AccountDetails {
    val contentWrapper: @Composable (@Composable () -> Unit) -> Unit = { content ->
        AutomatedMessageContainerLambda1.Content(content)
    }

    val unknownEntry: @Composable () -> Unit = {
        AutomatedMessageContainerLambda2.Content()
    }

    private val previewContent: @Composable () -> Unit = {
        AutomatedMessageContainerLambda3.Content()
    }
}
