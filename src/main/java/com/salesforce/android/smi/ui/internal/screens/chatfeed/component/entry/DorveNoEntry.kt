package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble

/**
 * The pre-chat submission receipt in the feed: a fixed outbound bubble tagged PRE_CHAT_SUBMISSION, with the
 * icon and text of [DorveNoComposables].
 * There are no parameters, so it recomposes only when its caller does.
 */
@Composable
fun DorveNoBubbleEntry() {
    MessageBubble(
        isOutbound = true,
        entryId = "PRE_CHAT_SUBMISSION",
        leadingContent = DorveNoComposables.iconLambda,
        content = DorveNoComposables.textLambda,
    )
}
