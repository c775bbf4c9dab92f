package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.LoadState
import app.messaging.ChatItem

/**
 * The bump-and-clamp applies only when t() is nonzero; coerceAtLeast runs last, so a cap of -1
 * still yields 0. Example: s()=3 gives 4, unless x().f() is 4, which gives 3.
 */
internal val LazyListState.visibleIndex: Int
    get() = if (firstVisibleItemScrollOffset == 0) {
        firstVisibleItemIndex
    } else (firstVisibleItemIndex + 1)
        .coerceAtMost(layoutInfo.totalItemsCount - 1).coerceAtLeast(0)

internal fun LazyListState.isBeyondFiveItems(): Boolean {
    // True from index 5 onward.
    return visibleIndex >= 5
}

/**
 * Scrolls to the first item when [shouldAutoScrollToBottom] returns true
 * while the load state observed on [items] is [LoadState.Loading].
 */
internal suspend fun LazyListState.scrollToEndIfLoading(
    items: LazyPagingItems<ChatItem>,
    shouldAutoScrollToBottom: () -> Boolean
) {
    // Only a LoadState.Loading state counts; any other state leaves the list where it is.
    val initialLoadStarted = when (items.loadState.source.refresh) {
        is LoadState.Loading -> {
            true
        }
        else -> {
            false
        }
    }

    // The callback is evaluated on every call, before the load-state flag is tested.
    if (shouldAutoScrollToBottom() && initialLoadStarted) {
        scrollToTop()
    }
}

internal suspend fun LazyListState.scrollToTop() {
    // Index 0 is scrolled to only when canScrollBackward is true; otherwise nothing happens.
    if (canScrollBackward) {
        scrollToItem(0)
    }
}

internal suspend fun LazyListState.scrollToEntry(
    entryId: String?,
    items: LazyPagingItems<ChatItem>
) {
    // A null entryId and an entry not found in the loaded items both give null, which falls back
    // to scrollToTop.
    val indexToScroll = entryId?.let { items.indexOfEntry(entryId) }
    indexToScroll?.let {
        scrollToItem(indexToScroll)
    } ?: scrollToTop()
}

/** The user scrolled away from the newest entries (the list is reversed: they are at its start). */
internal fun LazyListState.hasScrolledBack(): Boolean = isBeyondFiveItems()

/** Scrolls to the newest entry. */
internal suspend fun LazyListState.scrollToBottom() = scrollToItem(0)
