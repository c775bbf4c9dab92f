/*
 * Entries arrive through one eagerly shared state flow, and the search results and the participant
 * menu are both derived from it. The query and the recent queries are private mutable states that
 * callers only read. Selections are handed to the callbacks passed to the constructor, so this
 * view model never sends or navigates on its own.
 */
package com.salesforce.android.smi.ui.internal.screens.options

import androidx.lifecycle.ViewModel
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toMessageFormat
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import core.SearchEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The conversation options: the message search (the query, the recent queries, the messages whose text
 * holds it, newest first) and the menu of the conversation's participants.
 */
internal class ConversationOptionsViewModel(
    repository: ConversationRepository2,
    coroutineScope: CoroutineScope,
    private val sendReply: (OptionItem) -> Unit,
    private val returnToFeed: () -> Unit,
    private val navigateToDestination: (ChatFeedDestination) -> Unit,
) : ViewModel() {
    /**
     * Only a Result.Success carries entries; any other result maps to an empty list, which also
     * empties the search results and the menu. Eager sharing starts collecting at construction, in
     * the given scope.
     */
    private val entries: StateFlow<List<ConversationEntry>> = repository.conversationEntriesFlow(limit = SEARCH_LIMIT)
        .map { (it as? Result.Success)?.data.orEmpty() }
        .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    private val queryState = MutableStateFlow("")
    val searchQuery: StateFlow<String> = queryState.asStateFlow()

    private val recentState = MutableStateFlow<List<String>>(emptyList())
    val recentQueries: StateFlow<List<String>> = recentState.asStateFlow()

    /**
     * Recomputed whenever the entries or the query change. Matching uses the trimmed query and
     * ignores case, so the query " Hi " matches both "this" and "HI there".
     */
    val searchResults: StateFlow<List<SearchEntry.Message>> = combine(entries, queryState) { entries, query ->
        if (query.isBlank()) {
            // A blank query gives no results, not every entry.
            emptyList()
        } else {
            // Entries whose format gives no search text never match.
            entries.filter { it.searchText()?.contains(query.trim(), ignoreCase = true) == true }
                .sortedByDescending { it.timestamp }
                .map { SearchEntry.Message(it) }
        }
    }.stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    /** The menu items of the conversation's participants, as their latest entries name them. */
    val menuItems: StateFlow<List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>> = entries.map { entries ->
        entries.sortedByDescending { it.timestamp }.firstNotNullOfOrNull { it.sender.clientMenu }?.optionItems.orEmpty()
    }.stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    /** A new query; a non-blank one goes first in the recent queries (once). */
    fun submitQuery(query: String) {
        // The raw query is stored untrimmed, and a blank one still replaces the current query,
        // which clears the results.
        queryState.value = query
        if (query.isNotBlank()) {
            // The trimmed query moves to the front, any earlier copy is dropped, and at most
            // RECENT_LIMIT are kept. For example, recent [b, a, c] plus submitting " a " gives [a,
            // b, c].
            recentState.value = (listOf(query.trim()) + recentState.value.filter { it != query.trim() }).take(RECENT_LIMIT)
        }
    }

    fun removeRecentQuery(index: Int) {
        // An index outside the list matches no element, so the list stays the same.
        recentState.value = recentState.value.filterIndexed { i, _ -> i != index }
    }

    /** Shows the feed at the message found. */
    fun selectSearchResult(result: SearchEntry.Message) {
        // The feed is opened at the found entry's id.
        navigateToDestination(ChatFeedDestination.ChatFeed(result.entryId))
    }

    /** Sends the menu item as the user's reply and goes back to the feed. */
    fun selectMenuItem(item: OptionItem) {
        // The reply is sent before the screen returns to the feed.
        sendReply(item)
        returnToFeed()
    }

    /**
     * Only text, attachment and rich-link formats give searchable text, and every other format
     * yields null.
     */
    private fun ConversationEntry.searchText(): String? = when (val format = toMessageFormat()) {
        is StaticContentFormat.TextFormat -> format.text
        is StaticContentFormat.AttachmentsFormat -> format.text
        is StaticContentFormat.RichLinkFormat -> format.text
        else -> null
    }

    companion object {
        /**
         * At most this many entries are requested from the repository and searched.
         */
        private const val SEARCH_LIMIT = 500
        /**
         * Cap on how many recent queries submitQuery keeps.
         */
        private const val RECENT_LIMIT = 5
    }
}
