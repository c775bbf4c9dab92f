/*
 * Builds an enabled preview entry from PreviewTestData, wraps it in a ConversationEntryWrapper and
 * renders it through AutomatedEntryContainer, taking no parameters.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import conversation.ConversationEntry

internal object AutomatedMessageContainerLambda3 {
    @Composable
    fun Content() {
        AutomatedEntryContainer(ConversationEntry.ConversationEntryWrapper(PreviewTestData.buildEntry(enabled = true)))
    }
}
