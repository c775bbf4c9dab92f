package com.salesforce.android.smi.ui.internal.common.domain

import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import app.messaging.ChatItem
import chatentry.ConversationEntry2

/**
 * What the feed's paged list has loaded (newest first) and its load states.
 */
internal data class PagingItems(
    val refresh: LoadState? = null,
    val append: LoadState? = null,
    val items: ItemSnapshotList<ChatItem>? = null,
) {
    /** The newest message of the loaded items. */
    val lastMessage: ConversationEntry2.MessageConversationEntry?
        get() = items?.items?.firstOrNull { it is ConversationEntry2.MessageConversationEntry }
            as? ConversationEntry2.MessageConversationEntry

    fun isEmpty(): Boolean = items.isNullOrEmpty()

    /** The loaded entry with [entryId]. */
    fun find(entryId: String): ChatItem.ConversationEntryWrapper? =
        items?.items?.firstOrNull { (it as? ChatItem.ConversationEntryWrapper)?.entryId == entryId }
            as? ChatItem.ConversationEntryWrapper
}
