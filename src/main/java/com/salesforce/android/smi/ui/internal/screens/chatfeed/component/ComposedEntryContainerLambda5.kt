/*
 * Matches ComposedEntryContainerLambda4, except that the sampleEntry message is hidden with
 * setVisible(false) before ComposedEntryContainer renders it with three empty remembered lambdas.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import conversation.ConversationEntry

internal object ComposedEntryContainerLambda5 {
    @Composable
    fun Content() {
        val conversationEntry = ConversationEntry.MessageConversationEntry(
            PreviewTestData.sampleEntry()
        )
        // Must come before the ComposedEntryContainer call so the entry is already hidden when it
        // is passed in, and it runs again on each recomposition because the entry is rebuilt.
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
