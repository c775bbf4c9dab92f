package com.salesforce.android.smi.ui.internal.screens.chatfeed

import app.messaging.ChatItem
import chatentry.ConversationEntry2
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The separators of the feed's paged list (newest first): [older] is the item below [newer] in the list, null
 * past the oldest or the newest item.
 */
internal class ChatFeedState(val lastReadMessageTimeStamp: Long) {

    /** The pre-chat receipt before the conversation's first entry, once the pre-chat form was submitted. */
    fun conversationSeparator(older: ChatItem?, newer: ChatItem?, conversation: Conversation): ChatItem? =
        if (older == null && newer != null) {
            conversation.dorveNoSubmissionTimestamp?.let { ChatItem.DorveNoReceiptEntry(it) }
        } else {
            null
        }

    /**
     * Of two adjacent messages of one sender written within a minute, only the newer shows its footer.
     */
    fun onAdjacentMessages(
        older: ConversationEntry2.MessageConversationEntry?,
        newer: ConversationEntry2.MessageConversationEntry?,
    ) {
        if (older != null && newer != null && older.sender.subject == newer.sender.subject &&
            newer.timestamp - older.timestamp < TimeUnit.MINUTES.toMillis(1)
        ) {
            older.visible = false
        }
    }

    /** A date break above the first entry and between entries of different days. */
    fun entrySeparator(older: ChatItem?, newer: ChatItem?): ChatItem? = when {
        newer == null || newer is ChatItem.DorveNoReceiptEntry -> null
        older == null || older is ChatItem.DorveNoReceiptEntry -> ChatItem.DateBreakEntry(newer.timestamp)
        dayOf(older.timestamp) != dayOf(newer.timestamp) -> ChatItem.DateBreakEntry(newer.timestamp)
        else -> null
    }

    private fun dayOf(timestamp: Long): Int = Calendar.getInstance().run {
        timeInMillis = timestamp
        get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
    }
}
