/*
 * Adapts a generic list of items to a dropdown that works on plain strings, by turning each item
 * into a label with itemLabel and passing the labels, the selected item's label and an optional
 * summary label on to incodeSearchableDropdown. A pick comes back as a label string and is turned
 * back into an item through a label-to-item map. The labels, the map and the callbacks are cached
 * with remember, keyed on items and the label functions, so they rebuild only when those inputs
 * change.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R

@Composable
public fun <T> SearchableDropdown(
    modifier: Modifier = Modifier,
    label: String?,
    selectedItem: T?,
    title: String,
    items: List<T>,
    itemLabel: (T) -> String,
    summaryLabel: ((T) -> String)? = null,
    onSearchChange: (String) -> Unit,
    onItemSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    placeholder: String = stringResource(R.string.onboard_sdk_dropdown_hint),
    enabled: Boolean = false,
    readOnly: Boolean = false,
    showError: Boolean = true,
    searchable: Boolean = false,
    clearable: Boolean = false,
    singleSelect: Boolean = false,
    minWidth: Int = 200,
    minHeight: Int = 280,
    errorText: String = stringResource(R.string.onboard_sdk_dropdown_search_no_results),
    supportingText: String = "",
    helperText: String? = null,
    trailingText: String? = null,
    searchHint: String? = null,
    noResultsText: String? = null,
    labelForItem: ((T) -> String)? = null,
    maxLines: Int? = R.string.onboard_sdk_input_field_required_state_voice_over,
    keyboardType: Int = R.plurals.onboard_sdk_dropdown_voice_over_search_results_count,
    isLoading: Boolean = false,
    leadingIcon: Dp? = null,
    trailingIcon: Dp? = null,
    onRetry: () -> Unit = {},
) {
    // Labels keep list order, so options[i] is the label of items[i]; repeated labels stay in this
    // list even though the map below keeps only one item for each.
    val itemLabels = remember(items, itemLabel) { items.map(itemLabel) }
    // A null selection gives an empty value string rather than null.
    val selectedLabel =
        remember(selectedItem, itemLabel) { selectedItem?.let(itemLabel).orEmpty() }
    val summarySelectedLabel = remember(selectedItem, summaryLabel) {
        // Null unless both a summary function and a selection exist, e.g. a selected item with no
        // summaryLabel gives null.
        if (summaryLabel != null && selectedItem != null) summaryLabel(selectedItem) else null
    }
    // For items sharing a label, the first one keeps the label.
    val labelToItem = remember(items, itemLabel) {
        // Example: items A and B both labelled "Paris" give the single entry "Paris" to A, so
        // picking either row reports A.
        buildMap {
            for (item in items) {
                val key = itemLabel(item)
                if (!containsKey(key)) {
                    put(key, item)
                }
            }
        }
    }
    // Stays null without labelForItem; otherwise a label missing from the map is shown unchanged.
    val resolveLabel = remember(labelToItem, labelForItem) {
        labelForItem?.let { resolve ->
            { itemLabel: String -> labelToItem[itemLabel]?.let(resolve) ?: itemLabel }
        }
    }
    val handleItemSelect = remember(labelToItem, onItemSelect) {
        { itemLabel: String ->
            val item = labelToItem[itemLabel]
            // A label with no matching item triggers no callback.
            if (item != null) {
                onItemSelect(item)
            }
        }
    }
    // Several arguments go on under other names, e.g. enabled as autoFocusSearch, searchable as
    // readOnly, readOnly as singleLine and onRetry as onExpandedChange.
    incodeSearchableDropdown(
        modifier = modifier,
        label = label,
        value = selectedLabel,
        searchText = title,
        options = itemLabels,
        selectedValue = summarySelectedLabel,
        onSearchChange = onSearchChange,
        onItemSelect = { handleItemSelect(it) },
        onClick = onDismiss,
        hint = placeholder,
        autoFocusSearch = enabled,
        active = showError,
        readOnly = searchable,
        expanded = clearable,
        highlightSelected = singleSelect,
        maxItems = minWidth,
        listHeight = minHeight,
        noResultsText = errorText,
        searchHint = supportingText,
        searchDescription = helperText,
        listDescription = noResultsText,
        errorMessage = trailingText,
        singleLine = readOnly,
        accessibilityLabel = searchHint,
        labelMapper = resolveLabel,
        requiredVoiceOver = maxLines,
        resultsCountRes = keyboardType,
        required = isLoading,
        menuTopPadding = leadingIcon,
        menuWidth = trailingIcon,
        onExpandedChange = onRetry,
    )}
