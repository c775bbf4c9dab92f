/*
 * Exposes one public composable, placeholderText, and keeps four private ones that render
 * ComposedEntryContainer previews through the ComposedEntryContainerLambda2 to 5 objects.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable

// Composable lambdas shared by ComposedEntryContainer.
internal object CallContext {
    val placeholderText: @Composable () -> Unit = {
        ComposedEntryContainerLambda1.Content()
    }

    private val builtEntryPreview: @Composable () -> Unit = {
        ComposedEntryContainerLambda2.Content()
    }

    /**
     * Differs from builtEntryPreview only in that the entry is hidden before it is drawn.
     */
    private val hiddenBuiltEntryPreview: @Composable () -> Unit = {
        ComposedEntryContainerLambda3.Content()
    }

    private val sampleEntryPreview: @Composable () -> Unit = {
        ComposedEntryContainerLambda4.Content()
    }

    private val hiddenSampleEntryPreview: @Composable () -> Unit = {
        ComposedEntryContainerLambda5.Content()
    }
}
