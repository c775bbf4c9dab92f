package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.k_2
import app.messaging.ChatItem

/**
 * The bump-and-clamp applies only when t() is nonzero; coerceAtLeast runs last, so a cap of -1
 * still yields 0. Example: s()=3 gives 4, unless x().f() is 4, which gives 3.
 */
internal val LazyListState.visibleIndex: Int
    get() = if (t() == 0) {
        s()
    } else (s() + 1)
        .coerceAtMost(x().f() - 1).coerceAtLeast(0)

internal fun LazyListState.isBeyondFiveItems(): Boolean {
    // True from index 5 onward.
    return visibleIndex >= 5
}

/**
 * Scrolls to the first item when [shouldAutoScrollToBottom] returns true
 * while the load state observed on [items] is [k_2.c_2].
 */
internal suspend fun LazyListState.scrollToEndIfLoading(
    items: LazyPagingItems<ChatItem>,
    shouldAutoScrollToBottom: () -> Boolean
) {
    // Only a k_2.c_2 state counts; any other state leaves the list where it is.
    val initialLoadStarted = when (items.i().e().f()) {
        is k_2.c_2 -> {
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
    // Index 0 is scrolled to only when e() is true; otherwise nothing happens.
    if (e()) {
        J(0)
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
        J(indexToScroll)
    } ?: scrollToTop()
}
