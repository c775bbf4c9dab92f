/*
 * Previews ComposedEntryContainer with a message entry made from PreviewTestData.sampleEntry and
 * three empty lambdas, matching ComposedEntryContainerLambda2 with the sample entry in place of
 * buildEntry.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import conversation.ConversationEntry

internal object ComposedEntryContainerLambda4 {
    @Composable
    fun Content() {
        // The entry is not remembered, so a new one is built on every recomposition.
        ComposedEntryContainer(
            ConversationEntry.MessageConversationEntry(
                PreviewTestData.sampleEntry()
            ),
            remember {
                {
                }
            },
            remember {
                {
                }
            },
            remember {
                {
                }
            }
        )
    }
}
