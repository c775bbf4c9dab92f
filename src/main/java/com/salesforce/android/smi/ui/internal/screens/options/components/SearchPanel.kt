/*
 * Renders a Material 3 search bar that, when expanded, lists recent queries or message search
 * results, and when collapsed shows caller-supplied content beneath it. SearchPanel keeps only the
 * expanded flag and a focus requester. The query text, recent queries and results all come from
 * the caller, and every change goes back out through callbacks. SearchContent picks one of four
 * views from whether the query is blank and whether the matching list is empty. Tapping a recent
 * query sends it through onQueryChanged and refocuses the input field through the shared
 * FocusRequester, while tapping a result hands the message to onSelectSearchResult.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.component.ParticipantLabel
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.empty
import com.salesforce.android.smi.ui.internal.common.domain.extensions.iconTint
import com.salesforce.android.smi.ui.internal.common.domain.extensions.senderDisplayName
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import core.SearchEntry
import app.messaging.StringIds
import markdown.DefaultMarkdownRoot
import markdown.defaultMarkdownColors
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

/**
 * Stateless about the query itself: searchQuery is shown as given, and typing, clearing or picking
 * a recent query only calls onQueryChanged, so the caller must feed the new value back in for the
 * field to update.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchPanel(
    modifier: Modifier = Modifier,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<SearchEntry.Message>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (SearchEntry.Message) -> Unit,
    inactive: Boolean = false,
    inactiveSearchContent: @Composable () -> Unit,
) {
    val containerColor = MaterialTheme.extendedTheme.colors.content.searchBarContainer
    // Alpha is forced to 1 so that a translucent theme color for the text or placeholder still
    // renders fully opaque.
    val textColor = MaterialTheme.extendedTheme.colors.content.searchBarText.copy(alpha = 1f)
    val placeholderColor = MaterialTheme.extendedTheme.colors.content.searchBarPlaceholder.copy(alpha = 1f)
    // inactive only seeds the flag on first composition; because remember has no key, a later
    // change to inactive does not expand or collapse the bar.
    var isExpanded by remember { mutableStateOf(inactive) }
    // One requester is shared by the input field and the recent-query rows, so a tap on a recent
    // query can move focus back to the text field.
    val inputFieldFocus = remember { FocusRequester() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall)
    ) {
        // Remembered so the same lambda instance reaches both SearchBar and the input field across
        // recompositions; it is the only place that changes isExpanded after the initial value.
        val onExpandedChange: (Boolean) -> Unit = remember { { isActive -> isExpanded = isActive } }
        val searchBarColors = SearchBarDefaults.colors(containerColor = containerColor)
        val inputFieldColors = SearchBarDefaults.inputFieldColors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            cursorColor = textColor,
            focusedLeadingIconColor = textColor,
            unfocusedLeadingIconColor = textColor,
            focusedTrailingIconColor = textColor,
            unfocusedTrailingIconColor = textColor,
            focusedPlaceholderColor = placeholderColor,
            unfocusedPlaceholderColor = placeholderColor,
        )

        // When collapsed the bar gets small horizontal padding; when expanded the padding drops to
        // zero so the bar spans the full width.
        SearchBar(
            inputField = {
                SearchInputField(
                    query = searchQuery,
                    onQueryChange = onQueryChanged,
                    expanded = isExpanded,
                    onExpandedChange = onExpandedChange,
                    colors = inputFieldColors,
                    focusRequester = inputFieldFocus
                )
            },
            expanded = isExpanded,
            onExpandedChange = onExpandedChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (!isExpanded) Dimens.Paddings.paddingSmall else 0.dp),
            shape = SearchBarDefaults.inputFieldShape,
            colors = searchBarColors,
            tonalElevation = SearchBarDefaults.TonalElevation,
            shadowElevation = SearchBarDefaults.ShadowElevation,
            windowInsets = SearchBarDefaults.windowInsets,
        ) {
            // Material 3 SearchBar shows this content lambda only while expanded, so the
            // recent-query and result views appear only in that state.
            SearchContent(
                query = searchQuery,
                recentQueries = recentQueries,
                onQueryChanged = onQueryChanged,
                onRemoveRecentQuery = onRemoveRecentQuery,
                searchResults = searchResults,
                onSelectSearchResult = onSelectSearchResult,
                focusRequester = inputFieldFocus
            )
        }

        // The inactive content fills the space under the collapsed bar and is removed as soon as
        // the bar expands.
        if (!isExpanded) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.extendedTheme.colors.background)
                    .padding(horizontal = Dimens.Paddings.paddingSmall)
            ) {
                inactiveSearchContent()
            }
        }
    }
}

/**
 * Wraps SearchBarDefaults.InputField with the search icon, placeholder and a clear button;
 * expansion is driven by the expanded and onExpandedChange pair passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SearchInputField(
    query: String,
    onQueryChange: (String) -> Unit,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    colors: TextFieldColors,
    focusRequester: FocusRequester
) {
    // The focusRequester modifier must stay on this field, since RecentQueries calls requestFocus
    // on the same requester and needs an attached target.
    SearchBarDefaults.InputField(
        query = query,
        onQueryChange = onQueryChange,
        // Submitting the query triggers no extra action.
        onSearch = {},
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusable(),
        enabled = true,
        placeholder = { Text(stringResource(StringIds.searchPlaceholder)) },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        // The clear button is only shown while the search bar is expanded.
        trailingIcon = if (expanded) {
            {
                // Clearing goes through the same onQueryChange callback as typing, so the caller's
                // state stays the single holder of the query.
                IconButton(onClick = { onQueryChange(String.empty()) }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        } else {
            null
        },
        colors = colors,
        interactionSource = null,
    )
}

/**
 * Chooses the view from two checks: a blank query shows recent queries, or an empty-state
 * placeholder if there are none; a non-blank query shows results, or a no-results placeholder. For
 * example, a query of "  " counts as blank, so recent queries are shown even though text was
 * typed.
 */
@Composable
private fun ColumnScope.SearchContent(
    query: String,
    recentQueries: List<String>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    searchResults: List<SearchEntry.Message>,
    onSelectSearchResult: (SearchEntry.Message) -> Unit,
    focusRequester: FocusRequester
) {
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.extendedTheme.colors.background)
    ) {
        // isBlank rather than isEmpty, so a whitespace-only query never shows the results branch
        // or its no-results message.
        if (query.isBlank()) {
            if (recentQueries.isEmpty()) {
                NoResultsPlaceholder(StringIds.recentQueriesEmptyTitle, StringIds.recentQueriesEmptySubtitle)
            } else {
                RecentQueries(recentQueries, onQueryChanged, onRemoveRecentQuery, focusRequester)
            }
        } else {
            if (searchResults.isEmpty()) {
                NoResultsPlaceholder(StringIds.searchResultsEmptyTitle, StringIds.searchResultsEmptySubtitle)
            } else {
                SearchResults(searchResults, onSelectSearchResult)
            }
        }
    }
}

/**
 * Lists recent queries under a title. Each row can re-run its query or remove it, and removal is
 * reported by position in recentQueries.
 */
@Composable
private fun RecentQueries(
    recentQueries: List<String>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    focusRequester: FocusRequester
) {
    LazyColumn(
        modifier = Modifier.padding(Dimens.Paddings.paddingSmall),
        verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingLarge)
    ) {
        // The title is its own lazy item ahead of the rows; the index given to the rows below is
        // still the position in recentQueries, not the lazy-list position.
        item { Text(stringResource(StringIds.recentQueriesTitle)) }
        // Items are addressed by index with no keys, so tapping close on the second entry sends
        // onRemoveRecentQuery(1), and the caller is expected to remove by that position.
        items(recentQueries.size) { index ->
            val recentQuery = recentQueries[index]

            Row(
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The query is applied first and focus requested after it, so the field regains
                // focus showing the chosen query; weight(1f) lets the button take the remaining
                // width and leaves the close icon its natural size.
                TextButton(
                    onClick = {
                        onQueryChanged(recentQuery)
                        focusRequester.requestFocus()
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.extendedTheme.colors.content.recentQueryText
                    )
                ) {
                    Text(
                        recentQuery,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                IconButton(onClick = { onRemoveRecentQuery(index) }) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Centered empty-state block with an icon, a title and a subtitle, each text taken from a string
 * resource id so one composable serves both the recent-queries and search-results cases.
 */
@Composable
private fun NoResultsPlaceholder(titleStringId: Int, subtitleStringId: Int) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.Paddings.paddingMedium, Dimens.gutter),
            verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingTiny),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                MaterialTheme.icons.noSearchIcon,
                contentDescription = null,
                tint = iconTint(
                    MaterialTheme.extendedTheme.colors.content.placeholderIcon,
                    MaterialTheme.icons.noSearchIcon
                )
            )
            Text(
                stringResource(titleStringId),
                color = MaterialTheme.extendedTheme.colors.content.placeholderTitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                stringResource(subtitleStringId),
                color = MaterialTheme.extendedTheme.colors.content.placeholderSubtitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Shows the matches in a lazy column whose semantics mark it as one accessibility group.
 */
@Composable
private fun SearchResults(
    results: List<SearchEntry.Message>,
    selectSearchResult: (SearchEntry.Message) -> Unit
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics block.
    val resultsDescription = stringResource(StringIds.searchResultsDescription)
    LazyColumn(
        modifier = Modifier
            .padding(Dimens.Paddings.paddingSmall)
            .semantics {
                // Traversal group keeps the results read together, and the polite live region lets
                // screen readers announce content changes without interrupting current speech.
                isTraversalGroup = true
                liveRegion = LiveRegionMode.Polite
                contentDescription = resultsDescription
            },
        verticalArrangement = Arrangement.spacedBy(Dimens.gutter)
    ) {
        items(results) {
            SearchResultItem(it, selectSearchResult)
        }
    }
}

/**
 * Renders nothing for a result whose displayText() is null, so such an entry still has a slot in
 * the lazy list but takes no visible row.
 */
@Composable
private fun SearchResultItem(result: SearchEntry.Message, onResultSelect: (SearchEntry.Message) -> Unit) {
    result.displayText()?.let {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // The button role goes with the clickable modifier so accessibility services
                    // describe the whole row as one tappable button.
                    role = Role.Button
                }
                .clickable {
                    onResultSelect(result)
                },
            horizontalArrangement = Arrangement.spacedBy(
                Dimens.Paddings.paddingTiny
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ParticipantLabel(
                result.senderDisplayName(),
                result.sender.roleType,
                backgroundColor = MaterialTheme.extendedTheme.colors.content.avatarBackground,
                contentColor = MaterialTheme.extendedTheme.colors.content.avatarContent
            )
            Column(verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingLarge)) {
                // Providing LocalTextStyle makes text inside the block default to bodyMedium in
                // the result text color unless a child overrides it.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.extendedTheme.colors.content.resultText
                    )
                ) {
                    // Passes the text together with a lambda that renders it as markdown with the
                    // result markdown colors to SearchResultText on the current
                    // LocalViewComponents.
                    LocalViewComponents.current.SearchResultText(it) {
                        DefaultMarkdownRoot(
                            content = it,
                            colors = defaultMarkdownColors(MaterialTheme.extendedTheme.colors.content.resultMarkdown)
                        )
                    }
                }
                // The footer repeats the sender display name alongside the message timestamp in
                // the footer color.
                InboundFooter(
                    name = result.senderDisplayName(),
                    timestamp = result.timestamp,
                    color = MaterialTheme.extendedTheme.colors.content.resultFooter
                )
            }
        }
    }
}
