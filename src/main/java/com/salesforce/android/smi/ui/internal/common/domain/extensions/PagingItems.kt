/*
 * Helpers over Paging's LazyPagingItems of ChatItem: collecting a flow into items while reporting
 * a PagingItems snapshot, finding an entry's index by its id, and reading entries by index without
 * going past the loaded snapshot.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.salesforce.android.smi.ui.internal.common.domain.PagingItems
import chatentry.ConversationEntry2.MessageConversationEntry
import kotlinx.coroutines.flow.Flow
import app.messaging.ChatItem

@Composable
internal fun Flow<PagingData<ChatItem>>.collectAsLazyPagingItems(
    updateBlock: (PagingItems) -> Unit
): LazyPagingItems<ChatItem> {
    val items = this.collectAsLazyPagingItems()
    // Called each time this composable runs, so updateBlock gets a fresh PagingItems built from
    // the current refresh and append load states and the snapshot list.
    updateBlock(items.toFeedState())
    return items
}

internal fun LazyPagingItems<ChatItem>.indexOfFirst(predicate: (ChatItem?) -> Boolean): Int? {
    // indexOfFirst yields -1 when nothing matches; takeIf turns that into null so callers can fall
    // back.
    return itemSnapshotList.indexOfFirst { item ->
        predicate(item)
    }.takeIf { it >= 0 }
}

internal fun LazyPagingItems<ChatItem>.indexOfEntry(entryId: String): Int? {
    return indexOfFirst { item -> matchesEntryId(entryId, item) }
}

private fun matchesEntryId(entryId: String, item: ChatItem?): Boolean {
    // Items that are not a ConversationEntryWrapper, including null placeholders, never match.
    return (item as? ChatItem.ConversationEntryWrapper)?.entryId == entryId
}

internal fun LazyPagingItems<ChatItem>.toFeedState(): PagingItems = PagingItems(
    this.loadState.refresh,
    this.loadState.append,
    this.itemSnapshotList,
)

internal fun LazyPagingItems<ChatItem>.getEntryAt(index: Int): ChatItem? =
    if (index >= this.itemSnapshotList.size) null else get(index)

internal fun LazyPagingItems<ChatItem>.getTypingEntryAt(index: Int): MessageConversationEntry? =
    getEntryAt(index)?.takeIf { it is MessageConversationEntry && it.isStreaming } as? MessageConversationEntry
