package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.salesforce.android.smi.ui.internal.common.domain.FeedState
import conversation.ConversationEntry2.MessageConversationEntry
import kotlinx.coroutines.flow.Flow
import app.messaging.ChatItem

/**
 * Called during composition, so updateBlock runs on every recomposition with the current state.
 */
@Composable
fun Flow<PagingData<ChatItem>>.collectAsLazyPagingItems(
    updateBlock: (FeedState) -> Unit
): LazyPagingItems<ChatItem> {
    // Resolves to the library's no-argument overload, not this one, so there is no recursion.
    val items = this.collectAsLazyPagingItems()
    updateBlock(items.toFeedState())
    return items
}

/**
 * Gives null instead of -1 when nothing matches.
 */
internal fun LazyPagingItems<ChatItem>.indexOfFirst(predicate: (ChatItem?) -> Boolean): Int? {
    return h().indexOfFirst { item ->
        predicate(item)
    }.takeIf { it >= 0 }
}

internal fun LazyPagingItems<ChatItem>.indexOfEntry(entryId: String): Int? {
    return indexOfFirst { item -> matchesEntryId(entryId, item) }
}

/**
 * Null placeholders and items that are not ConversationEntryWrapper never match.
 */
private fun matchesEntryId(entryId: String, item: ChatItem?): Boolean {
    return (item as? ChatItem.ConversationEntryWrapper)?.entryId == entryId
}

internal fun LazyPagingItems<ChatItem>.toFeedState(): FeedState = FeedState(
    this.i().d(),
    this.i().c(),
    this.h(),
)

/**
 * An index at or past h().size gives null without calling j.
 */
internal fun LazyPagingItems<ChatItem>.getEntryAt(index: Int): ChatItem? =
    if (index >= this.h().size) null else j(index)

/**
 * Null unless the item is a MessageConversationEntry whose c() is true.
 */
internal fun LazyPagingItems<ChatItem>.getTypingEntryAt(index: Int): MessageConversationEntry? =
    getEntryAt(index)?.takeIf { it is MessageConversationEntry && it.c() } as? MessageConversationEntry
