/*
 * Previews ComposedEntryContainer with a message entry built from enabled PreviewTestData and
 * three empty lambda arguments.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import conversation.ConversationEntry

internal object ComposedEntryContainerLambda2 {
    @Composable
    fun Content() {
        // remember keeps each empty lambda as the same instance across recompositions instead of
        // allocating a new one each time, while the entry itself is rebuilt on every pass.
        ComposedEntryContainer(
            ConversationEntry.MessageConversationEntry(
                PreviewTestData.buildEntry(enabled = true)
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
