/*
 * Previews ComposedEntryContainer with an enabled PreviewTestData message entry that is hidden
 * first, plus three empty remembered lambdas.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import conversation.ConversationEntry

internal object ComposedEntryContainerLambda3 {
    @Composable
    fun Content() {
        val conversationEntry = ConversationEntry.MessageConversationEntry(
            PreviewTestData.buildEntry(enabled = true)
        )
        // Set before the container is composed so that it receives the entry already hidden; the
        // entry is not remembered, so it is recreated and hidden again on every recomposition.
        conversationEntry.setVisible(false)
        ComposedEntryContainer(
            conversationEntry,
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
