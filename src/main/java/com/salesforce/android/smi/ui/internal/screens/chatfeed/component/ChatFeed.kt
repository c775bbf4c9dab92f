/*
 * Renders a paged conversation as a bottom-anchored lazy list with a typing indicator, history
 * entries and a leading date break. ChatFeed owns the list state and derives scroll flags from it.
 * It reports the first visible message as read while the list is idle, and runs three effects:
 * jump to the bottom for a new outbound entry, follow refreshes and typing unless scrolled back,
 * and scroll once to a focused entry. buildChatFeedItems emits the items. Each item passes through
 * OverridableEntryContainer, which lets the host replace conversation entries, and then
 * EntryContainer, which picks a renderer by ChatItem subtype.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import app.messaging.ChatItem
import app.ui.placeholder.ComposedEntryPlaceholder
import app.messaging.StringIds
import chatentry.ConversationEntry2
import chatentry.ConversationEntry2.MessageConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import smi.ui.theme.Dimens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getEntryAt
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hasScrolledBack
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToBottom
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToEndIfLoading
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toConversationEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.visibleIndex
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.LocalEntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ProgressIndicatorEntry
import kotlinx.coroutines.launch

/**
 * Chooses a renderer by ChatItem subtype. A null entry is a paging slot not loaded yet and shows a
 * placeholder. Wrapper entries are converted first and split into automated and message entries,
 * and only those two kinds get the focus state. Other conversation entries, typing indicator
 * groups and entry groups render an empty Box.
 */
@Composable
private fun EntryContainer(
    entry: ChatItem?,
    onNavigate: (ChatFeedDestination) -> Unit,
    entryFocusState: EntryFocusState,
    onRetry: (ChatItem) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    entry?.let {
        Box {
            when (entry) {
                is ChatItem.ConversationEntryWrapper -> {
                    CompositionLocalProvider(LocalEntryFocusState provides entryFocusState) {
                        when (val conversationEntry = entry.toConversationEntry()) {
                            is ConversationEntry2.AutomatedEntry -> {
                                AutomatedEntryContainer(conversationEntry)
                            }
                            is MessageConversationEntry -> {
                                ComposedEntryContainer(conversationEntry, onRetry, onNavigate, onSelection)
                            }
                            is ConversationEntry2.OtherConversationEntry -> {
                            }
                        }
                    }
                }
                is ChatItem.DateBreakEntry -> {
                    SyntheticEntryContainer(entry, onNavigate = onNavigate)
                }
                is ChatItem.DorveNoReceiptEntry -> {
                    SyntheticEntryContainer(entry, onNavigate = onNavigate)
                }
                is ChatItem.TypingIndicatorGroup -> {
                }
                is ChatItem.ConversationEntryGroup -> {
                }
            }
        }
    } ?: run {
        // Entry not loaded yet
        ComposedEntryPlaceholder()
    }
}

/**
 * Wraps one list item in a full-width Box that merges its children's semantics into one node. When
 * the item is also a ConversationEntry, the host's EntryOverride receives it together with the
 * default content as a fallback. Any other item, or a null one, shows the default content
 * directly.
 */
@Composable
private fun OverridableEntryContainer(
    entry: ChatItem?,
    content: @Composable () -> Unit,
) {
    val viewComponents = LocalViewComponents.current

    // Converted to Float because traversalIndex takes a Float. Screen readers then visit entries
    // in timestamp order rather than in layout order.
    val timestamp = entry?.timestamp?.toFloat()

    Box(modifier = Modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = true) {
            timestampSemantics(timestamp)
        }
    ) {
        // Let the host app override the entry, falling back to the default content
        (entry as? ConversationEntry)?.let {
            viewComponents.EntryOverride(it) {
                content()
            }
        } ?: content()
    }
}

/**
 * A null timestamp leaves traversalIndex unset, so that node keeps the default traversal order.
 */
private fun SemanticsPropertyReceiver.timestampSemantics(timestamp: Float?) {
    timestamp?.let { traversalIndex = it }
}

/**
 * Must be called inside a Column because the root Box uses weight(1f) to take the column's
 * remaining height.
 */
@Composable
internal fun ColumnScope.ChatFeed(
    defaultTimestamp: Long,
    pagingItems: LazyPagingItems<ChatItem>,
    progressIndicator: ChatItem.TypingIndicatorGroup?,
    unreadCount: Int,
    networkIndicatorState: NetworkIndicatorManager.NetworkIndicatorState,
    isLoading: Boolean,
    focusEntryId: String?,
    lastOutboundEntry: ChatItem?,
    isCompact: Boolean,
    onRead: (entry: MessageConversationEntry) -> Unit,
    onRetry: (ChatItem) -> Unit,
    onNavigate: (destination: ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    val entriesState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // derivedStateOf makes readers recompose only when the Boolean flips, not on every scroll
    // frame.
    val isScrolledBack by remember {
        derivedStateOf { entriesState.hasScrolledBack() }
    }

    val isScrolling by remember {
        derivedStateOf { entriesState.isScrollInProgress }
    }

    val firstVisibleIndex by remember {
        derivedStateOf { entriesState.visibleIndex }
    }

    // Rebuilt on each recomposition from the last loaded item in the current snapshot. With
    // nothing loaded yet, it falls back to defaultTimestamp. It is emitted last, so with
    // reverseLayout it sits above all history.
    val dateBreakEntry = ChatItem.DateBreakEntry(
        pagingItems.itemSnapshotList.items.lastOrNull()?.timestamp ?: defaultTimestamp
    )

    // Holds the keyId of the outbound entry last scrolled to, so the effect below does not jump
    // again for the same entry.
    var scrolledToOutbound by remember { mutableStateOf<String?>(null) }

    // Remembered without a key, so a later change of focusEntryId does not replace this state.
    val entryFocusState by remember { mutableStateOf(EntryFocusState(focusEntryId)) }

    // Runs during composition, on every recomposition while no scroll is in progress. onRead can
    // therefore receive the same message more than once. Non-message entries at that index are
    // ignored.
    if (!isScrolling) {
        (pagingItems.getEntryAt(firstVisibleIndex) as? MessageConversationEntry)?.let {
            onRead(it)
        }
    }

    // Reruns whenever the latest outbound keyId changes. On the first run scrolledToOutbound is
    // null, so it scrolls to the bottom even when there is no outbound entry.
    LaunchedEffect(lastOutboundEntry?.keyId) {
        // skip an outbound entry that was already scrolled to
        if (scrolledToOutbound != null && lastOutboundEntry?.keyId == scrolledToOutbound) return@LaunchedEffect

        // otherwise - track and scroll to bottom
        scrolledToOutbound = lastOutboundEntry?.keyId
        entriesState.scrollToBottom()
    }

    // Follow refreshes and typing updates unless the user has scrolled back
    LaunchedEffect(
        pagingItems.loadState.source.refresh,
        progressIndicator?.isTypingIndicator,
        isScrolledBack,
    ) {
        // True once the source refresh has finished without an error or an active load.
        val isRefreshed = pagingItems.loadState.source.refresh is LoadState.NotLoading
        // The predicate allows following the end only when the user has not scrolled back and
        // either a typing indicator is active or the refresh has completed.
        entriesState.scrollToEndIfLoading(pagingItems) {
            !isScrolledBack && (progressIndicator?.isTypingIndicator == true || isRefreshed)
        }
    }

    // Scroll once to the focused entry after a refresh has completed
    LaunchedEffect(pagingItems.loadState.source.refresh) {
        // focusLocked is set after the first completed refresh. Later refreshes do not pull the
        // list back to the focused entry.
        if (pagingItems.loadState.source.refresh is LoadState.NotLoading && !entryFocusState.focusLocked) {
            entriesState.scrollToEntry(entryFocusState.entryId, pagingItems)
            entryFocusState.focusLocked = true
        }
    }

    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // block.
    val messageListLabel = stringResource(StringIds.messageSearch)

    // BottomCenter places the NotificationBadge over the bottom of the list, not below it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Sits above the list and shares the column height with it.
            ServiceUnavailableBanner(networkIndicatorState, isLoading)
            // With reverseLayout the first emitted item is drawn at the bottom, and the list
            // starts anchored there.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimens.Paddings.paddingMedium)
                    .semantics {
                        this.contentDescription = messageListLabel
                        // Marks the list as a traversal group, so the timestamp-based traversal
                        // indexes of its entries are ordered within this list.
                        isTraversalGroup = true
                    },
                state = entriesState,
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall),
            ) {
                buildChatFeedItems(
                    pagingItems,
                    dateBreakEntry,
                    progressIndicator,
                    isCompact,
                    onNavigate,
                    onRetry,
                    onSelection,
                    entryFocusState,
                )
            }
        }

        // The badge click handler is not a coroutine, so the animated scroll is launched in the
        // remembered composition scope.
        NotificationBadge(isScrolledBack, unreadCount) {
            coroutineScope.launch {
                entriesState.scrollToBottom()
            }
        }
    }
}

/**
 * Builds Chat Feed entry items from pagingItems provided.
 *
 * Uses index based selection to grab the pager entry thru [LazyPagingItems.get].
 * Stability in the ordering of the collection should be assured thru the respective item [LazyListScope.items] parameters via:
 *  * [LazyPagingItems.itemKey]
 *  * [LazyPagingItems.itemContentType]
 *
 */
private fun LazyListScope.buildChatFeedItems(
    pagingItems: LazyPagingItems<ChatItem>,
    dateBreakEntry: ChatItem.DateBreakEntry,
    progressIndicator: ChatItem.TypingIndicatorGroup?,
    isCompact: Boolean,
    onNavigate: (destination: ChatFeedDestination) -> Unit,
    onRetry: (ChatItem) -> Unit,
    onSelection: (OptionItem) -> Unit,
    entryFocusState: EntryFocusState,
) {
    // Always emitted under a fixed key, even when progressIndicator is null. It is the bottom-most
    // item in the reversed list.
    item(key = "typingIndicator") {
        OverridableEntryContainer(entry = progressIndicator) {
            ProgressIndicatorEntry(progressIndicator, isCompact)
        }
    }
    // Stable keys and content types keep item identity and view reuse correct as pages load and
    // shift. The paging helpers supply keys for slots whose item is still a null placeholder.
    items(
        count = pagingItems.itemCount,
        key = pagingItems.itemKey { it.keyId },
        contentType = pagingItems.itemContentType { it.contentType },
    ) {
        // Indexing LazyPagingItems notifies the pager of access, which can trigger loading nearby
        // pages. It returns null for an unloaded slot.
        val entry = pagingItems[it]
        OverridableEntryContainer(entry = entry) {
            EntryContainer(
                entry,
                onNavigate,
                entryFocusState,
                onRetry,
                onSelection,
            )
        }
    }
    // Keyed by the date break's own keyId, so a new item replaces it if that key changes.
    item(key = dateBreakEntry.keyId) {
        OverridableEntryContainer(entry = dateBreakEntry) {
            // Navigation is a no-op for this synthetic header, unlike the date breaks inside the
            // paged entries, which receive onNavigate.
            SyntheticEntryContainer(dateBreakEntry, onNavigate = {})
        }
    }
}
