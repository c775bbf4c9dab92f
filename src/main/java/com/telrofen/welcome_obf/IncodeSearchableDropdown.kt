/*
 * Draws a searchable dropdown field in Compose. A 56 dp collapsed row shows the chosen value or a
 * hint, and while the caller's expanded flag is true, an animated panel shows a search text field
 * above a scrollable list of options. State is hoisted: the caller owns value, searchText and
 * expanded, and learns of row clicks, search edits, picks and open-state changes only through
 * callbacks. incodeSearchableDropdown caps the options and builds the row, searchContent keeps a
 * local open flag and the measured anchor width, dropdownMenuContent lays out the field and list
 * and scrolls to the current value on opening, and searchInputField styles the text field and
 * reports focus and edits upward. Spoken text is set through semantics on each layer, while
 * visible labels are hidden from screen readers.
 */
package com.telrofen.welcome_obf

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Renders the collapsed row and, when expanded is true, the search panel. value is the raw current
 * option and is matched against options to mark and scroll to the selection, while a non-blank
 * selectedValue only overrides the text shown in the row. The row never changes expanded itself:
 * it clears focus and calls onClick, so the caller must flip expanded.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun incodeSearchableDropdown(
    modifier: Modifier = Modifier,
    label: String?,
    value: String,
    searchText: String,
    options: List<String>,
    selectedValue: String? = null,
    onSearchChange: (String) -> Unit,
    onItemSelect: (String) -> Unit,
    onClick: () -> Unit,
    hint: String = stringResource(R.string.onboard_sdk_dropdown_hint),
    autoFocusSearch: Boolean = false,
    active: Boolean = true,
    readOnly: Boolean = false,
    expanded: Boolean = false,
    highlightSelected: Boolean = false,
    maxItems: Int = 200,
    listHeight: Int = 280,
    noResultsText: String = stringResource(R.string.onboard_sdk_dropdown_search_no_results),
    searchHint: String = "",
    searchDescription: String? = null,
    listDescription: String? = null,
    errorMessage: String? = null,
    singleLine: Boolean = false,
    accessibilityLabel: String? = null,
    labelMapper: ((String) -> String)? = null,
    requiredVoiceOver: Int? = R.string.onboard_sdk_input_field_required_state_voice_over,
    resultsCountRes: Int = R.plurals.onboard_sdk_dropdown_voice_over_search_results_count,
    required: Boolean = false,
    menuTopPadding: Dp? = null,
    menuWidth: Dp? = null,
    onExpandedChange: () -> Unit = {},
) {
    // An inactive or read-only dropdown ignores row clicks, disables the search field and every
    // item, and marks the row disabled for accessibility.
    val isClickable = active && !readOnly

    // The first non-blank entry wins, in this order: accessibilityLabel, value, hint, default
    // resource. For example, a blank accessibilityLabel and a value of "Spain" give "Spain".
    // Because hint defaults to the same resource, the last fallback is reached only when hint is
    // passed blank.
    val resolvedHint = accessibilityLabel?.takeIf { it.isNotBlank() }
        ?: value.takeIf { it.isNotBlank() }
        ?: hint.takeIf { it.isNotBlank() }
        ?: stringResource(R.string.onboard_sdk_dropdown_hint)

    // The spoken state of the collapsed row follows the caller's expanded flag, so it reads as
    // expanded while the panel is shown.
    val collapsedVoiceOverState = stringResource(
        if (expanded) {
            R.string.onboard_sdk_dropdown_voice_over_expanded
        } else {
            R.string.onboard_sdk_dropdown_voice_over_collapsed
        }
    )

    // Only the first maxItems options are shown
    val limitedOptions = remember(options, maxItems) {
        // take throws for a negative maxItems. Zero gives an empty list, which shows only the
        // no-results row.
        options.take(maxItems)
    }

    // The list state is held at this level, above AnimatedVisibility, so the list state object
    // outlives the panel leaving and re-entering composition.
    val listState = rememberLazyListState()

    val focusManager = LocalFocusManager.current

    // Clears the previous search each time the dropdown opens
    LaunchedEffect(expanded) {
        // searchText is the value captured when the effect launched. Closing does nothing here, so
        // the last search stays until the next open clears it.
        if (expanded && searchText.isNotEmpty()) {
            onSearchChange("")
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        // The visible label is hidden from screen readers and is passed to
        // inputFieldVoiceOverSemantics on the row instead.
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.semantics { invisibleToUser() },
                style = IncodeTheme.typography.label.copy(
                    color = if (active) {
                        IncodeTheme.colorScheme.inputTextLabelDefault
                    } else {
                        IncodeTheme.colorScheme.inputTextLabelDisabled
                    }
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The 2 dp active border appears only when the panel is open and the field is active.
        // Inactive is checked first, so a disabled field keeps the disabled border even while
        // expanded.
        val isHighlighted = expanded && active
        val borderColor = when {
            !active -> IncodeTheme.colorScheme.inputBorderDisabled
            isHighlighted -> IncodeTheme.colorScheme.inputBorderActive
            else -> IncodeTheme.colorScheme.inputBorderDefault
        }
        val borderWidth = if (isHighlighted) 2.dp else 1.dp

        // Collapsed field
        Row(
            modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .clickable(enabled = isClickable) {
                        // Focus is cleared first, so any focused search field loses focus before
                        // the caller reacts to the click.
                        focusManager.clearFocus()
                        onClick()
                    }
                    .border(
                        width = borderWidth,
                        color = borderColor,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .background(
                        color = if (active) {
                            IncodeTheme.colorScheme.inputSurfaceDefault
                        } else {
                            IncodeTheme.colorScheme.inputSurfaceDisabled
                        },
                        shape = RoundedCornerShape(8.dp)
                    ).padding(horizontal = 16.dp, vertical = 8.dp).inputFieldVoiceOverSemantics(
                label,
                required,
                resolvedHint,
                errorMessage,
                requiredVoiceOver,
            ).semantics {
                stateDescription = collapsedVoiceOverState
                // Any time clicks are off, the row is marked disabled, including a field that is
                // active but read-only.
                if (!isClickable) {
                    disabled()
                }
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The colour depends on value only: an empty value gets the placeholder colour even
            // when selectedValue supplies the displayed text.
            val textColor = if (!active) {
                IncodeTheme.colorScheme.inputTextFieldDisabled
            } else if (value.isNotEmpty()) {
                IncodeTheme.colorScheme.inputTextFieldDefault
            } else {
                IncodeTheme.colorScheme.inputTextFieldPlaceholder
            }
            // A blank selectedValue such as " " is skipped. Then an empty value shows the hint,
            // and any other value is shown as is.
            val displayText = selectedValue?.takeIf { it.isNotBlank() } ?: if (value.isEmpty()) hint else value
            Text(
                text = displayText,
                modifier = Modifier.semantics { invisibleToUser() },
                color = textColor,
                style = IncodeTheme.typography.h4,
            )
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(
                    if (expanded) R.drawable.onboard_sdk_ic_chevron_up else R.drawable.onboard_sdk_ic_chevron_down
                ),
                contentDescription = null,
                modifier = Modifier.semantics { invisibleToUser() },
                tint = if (active) {
                    IncodeTheme.colorScheme.inputIconDefault
                } else {
                    IncodeTheme.colorScheme.inputTextFieldDisabled
                },
            )
        }

        // Dropdown menu
        AnimatedVisibility(visible = expanded) {
            // The panel receives the capped options unchanged. searchText is passed on only to
            // fill the search field, so any filtering must happen in the caller's onSearchChange
            // handling.
            searchContent(
                listState = listState,
                value = value,
                searchText = searchText,
                options = limitedOptions,
                enabled = isClickable,
                active = active,
                highlightSelected = highlightSelected,
                autoFocusSearch = autoFocusSearch,
                searchHint = searchHint,
                searchDescription = searchDescription,
                listDescription = listDescription,
                noResultsText = noResultsText,
                menuWidth = menuWidth,
                listHeight = listHeight,
                menuTopPadding = menuTopPadding,
                resultsCountRes = resultsCountRes,
                singleLine = singleLine,
                labelMapper = labelMapper,
                onSearchChange = onSearchChange,
                onItemSelect = onItemSelect,
                onExpandedChange = onExpandedChange,
            )
        }
        // The error text sits below the panel, so it moves down when the list is shown.
        IncodeFieldErrorText(errorMessage)
    }
}

/**
 * Wraps the panel in an ExposedDropdownMenuBox and keeps its own open flag, separate from the
 * caller's expanded. The flag opens when the search field gains focus or is edited, and closes
 * when an item is picked. Every change is reported to the caller only as a bare onExpandedChange
 * call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun searchContent(
    listState: LazyListState,
    value: String,
    searchText: String,
    options: List<String>,
    enabled: Boolean,
    active: Boolean,
    highlightSelected: Boolean,
    autoFocusSearch: Boolean,
    searchHint: String,
    searchDescription: String?,
    listDescription: String?,
    noResultsText: String,
    menuWidth: Dp?,
    listHeight: Int,
    menuTopPadding: Dp?,
    resultsCountRes: Int,
    singleLine: Boolean,
    labelMapper: ((String) -> String)?,
    onSearchChange: (String) -> Unit,
    onItemSelect: (String) -> Unit,
    onExpandedChange: () -> Unit,
) {
    // The local flag starts false each time the panel enters composition, because
    // AnimatedVisibility drops this state when it hides the panel.
    val menuExpanded = remember { mutableStateOf(false) }
    // Holds the anchor width in pixels. It is 0 until the Box is measured, so without menuWidth
    // the column is 0 dp wide until onSizeChanged first fires.
    val anchorWidth = remember { mutableIntStateOf(0) }
    val focusRequester = remember { FocusRequester() }

    ExposedDropdownMenuBox(
        expanded = menuExpanded.value && enabled,
        onExpandedChange = { isExpanded ->
            if (enabled) {
                // Changes are dropped while disabled. The caller is told only that a change
                // happened, not the new value.
                menuExpanded.value = isExpanded
                onExpandedChange()
            }
        },
    ) {
        val density = LocalDensity.current
        // The search field and list are drawn inline inside this anchor Box, not in a separate
        // menu popup.
        Box(
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth()
                .padding(top = menuTopPadding ?: 0.dp)
                .onSizeChanged { anchorWidth.intValue = it.width },
        ) {
            // With autoFocusSearch on and enabled, the content counts as expanded from the first
            // composition, so its effect focuses the search field at once. Otherwise it waits for
            // the local flag.
            dropdownMenuContent(
                listState = listState,
                value = value,
                searchText = searchText,
                width = menuWidth ?: with(density) { anchorWidth.intValue.toDp() },
                expanded = menuExpanded.value || (autoFocusSearch && enabled),
                enabled = enabled,
                active = active,
                autoFocus = autoFocusSearch,
                hint = searchHint,
                description = searchDescription,
                listDescription = listDescription,
                focusRequester = focusRequester,
                onSearchChange = onSearchChange,
                onFocus = { menuExpanded.value = true },
                options = options,
                noResultsText = noResultsText,
                listHeight = listHeight,
                resultsCountRes = resultsCountRes,
                highlightSelected = highlightSelected,
                onItemSelect = { item ->
                    menuExpanded.value = false
                    onItemSelect(item)
                    onExpandedChange()
                },
                singleLine = singleLine,
                labelMapper = labelMapper,
            )
        }
    }
}

/**
 * Lays out the search field, a divider and either a no-results row or a fixed-height lazy list. On
 * opening, it scrolls to value and can focus the field. Picks go up through onItemSelect, and
 * focus or edits go up through onFocus via searchInputField.
 */
@Composable
private fun dropdownMenuContent(
    listState: LazyListState,
    value: String,
    searchText: String,
    width: Dp,
    expanded: Boolean,
    enabled: Boolean,
    active: Boolean,
    autoFocus: Boolean = false,
    hint: String,
    description: String?,
    listDescription: String?,
    focusRequester: FocusRequester,
    onSearchChange: (String) -> Unit,
    onFocus: () -> Unit,
    options: List<String>,
    noResultsText: String,
    listHeight: Int,
    resultsCountRes: Int,
    highlightSelected: Boolean,
    onItemSelect: (String) -> Unit,
    singleLine: Boolean,
    labelMapper: ((String) -> String)?,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // This text becomes the spoken state of the search field. With 3 options, the plural resource
    // is picked for quantity 3 and formatted with 3. With none, noResultsText is used.
    val resultsText = if (options.isEmpty()) {
        noResultsText
    } else {
        pluralStringResource(resultsCountRes, options.size, options.size)
    }

    Column(modifier = Modifier.width(width)) {
        // Scrolls to the selected option and optionally focuses the search field when opened
        LaunchedEffect(expanded) {
            if (expanded) {
                // indexOf matches the raw value, so with duplicates the first match is used. A
                // value absent from the current options gives -1, and no scroll happens.
                val selectedIndex = options.indexOf(value)
                if (selectedIndex >= 0) {
                    listState.scrollToItem(selectedIndex)
                }
                if (autoFocus) {
                    // Gaining focus fires onFocusChanged in searchInputField, which sets the local
                    // open flag when enabled.
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            }
        }

        searchInputField(
            value = searchText,
            description = description,
            enabled = enabled,
            active = active,
            hint = hint,
            focusRequester = focusRequester,
            text = resultsText,
            onValueChange = onSearchChange,
            onFocus = onFocus,
        )
        Divider(color = IncodeTheme.colorScheme.inputBorderDefault)

        // An empty list shows one disabled row that does nothing on click, in place of the list.
        if (options.isEmpty()) {
            DropdownMenuItem(
                text = { Text(text = noResultsText) },
                onClick = {},
                enabled = false,
            )
        } else {
            // These strings are resolved here because stringResource is composable and cannot run
            // inside the semantics lambda.
            val selectedLabel = stringResource(R.string.onboard_sdk_dropdown_selected)
            val notSelectedLabel = stringResource(R.string.onboard_sdk_dropdown_not_selected)

            // The list area has a fixed height of listHeight dp, however many options there are,
            // so long lists scroll inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(listHeight.dp),
                contentAlignment = Alignment.Center,
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics {
                            listDescription?.let { contentDescription = it }
                            // The row count is the number of options shown, which is already
                            // capped by maxItems.
                            collectionInfo = CollectionInfo(rowCount = options.size, columnCount = 1)
                        },
                    state = listState,
                ) {
                    // Items have no key, so they are tracked by position.
                    items(
                        items = options
                    ) { item ->
                        val isSelected = item == value
                        // isSelected compares the raw option with value, not the mapped label.
                        // labelMapper changes only the displayed text, and onItemSelect still
                        // receives the raw option.
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = labelMapper?.invoke(item) ?: item,
                                    fontWeight = if (highlightSelected && isSelected) FontWeight.Bold else null,
                                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                                )
                            },
                            onClick = { onItemSelect(item) },
                            enabled = enabled,
                            modifier = Modifier.semantics {
                                // Every item gets a selected or not-selected spoken state, whether
                                // or not highlightSelected bolds it.
                                stateDescription = if (isSelected) selectedLabel else notSelectedLabel
                            },
                        )
                    }
                }
            }
        }
    }
}


/**
 * Builds the single-line search text field. It has a transparent border and themed colours, and a
 * trailing icon that changes with whether text is present. Edits are forwarded to the caller, and
 * gaining focus or typing while enabled calls onFocus, which opens the local menu in
 * searchContent.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun searchInputField(
    value: String,
    description: String?,
    enabled: Boolean,
    active: Boolean,
    hint: String,
    focusRequester: FocusRequester,
    text: String,
    onValueChange: (String) -> Unit,
    onFocus: () -> Unit,
) {
    val textStyle = IncodeTheme.typography.h4
    val shape = RoundedCornerShape(0.dp)
    val innerFieldModifier = Modifier
        .fillMaxWidth()
        .focusRequester(focusRequester)
        .semantics {
            // The text field carries the dropdown-list role, and its state is the results text, so
            // the spoken count follows the options passed in.
            role = Role.DropdownList
            stateDescription = text
            description?.let { contentDescription = it }
        }
        .onFocusChanged { focusState ->
            if (focusState.isFocused && enabled) {
                // Only gaining focus while enabled opens the menu. Losing focus never closes it
                // here.
                onFocus()
            }
        }
    val focusedColor = IncodeTheme.colorScheme.inputTextFieldDefault
    val unfocusedColor = IncodeTheme.colorScheme.inputTextFieldDefault
    val disabledColor = IncodeTheme.colorScheme.inputTextFieldDisabled
    val cursorColor = IncodeTheme.colorScheme.textBodyPrimary
    val containerColor = IncodeTheme.colorScheme.inputSurfaceDefault
    val disabledContainerColor = IncodeTheme.colorScheme.inputSurfaceDisabled
    val placeholderColor = IncodeTheme.colorScheme.inputTextFieldPlaceholder
    // All borders are transparent, so the field blends into the panel, and the Divider below it
    // gives the separation from the list.
    val colors =
        OutlinedTextFieldDefaults.colors(
            focusedTextColor = focusedColor,
            unfocusedTextColor = unfocusedColor,
            disabledTextColor = disabledColor,
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            disabledContainerColor = disabledContainerColor,
            cursorColor = cursorColor,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent,
            focusedPlaceholderColor = placeholderColor,
            unfocusedPlaceholderColor = placeholderColor,
            disabledPlaceholderColor = disabledColor,
        )

    // singleLine is fixed to true here. The singleLine parameter of the outer function only limits
    // item lines.
    OutlinedTextField(
        value = value,
        onValueChange = { newValue ->
            onValueChange(newValue)
            if (enabled) {
                // The edit is forwarded first, then the local menu reopens when enabled, so typing
                // after a pick shows the list again.
                onFocus()
            }
        },
        modifier = innerFieldModifier,
        enabled = enabled,
        textStyle = textStyle,
        placeholder = {
            if (hint.isNotBlank()) {
                Text(
                    text = hint,
                    style = IncodeTheme.typography.h4.copy(
                        color = IncodeTheme.colorScheme.inputTextFieldPlaceholder
                    ),
                )
            }
        },
        trailingIcon = {
            // Clear button once text is entered, search icon while empty
            if (value.isNotEmpty()) {
                // The caller's callback is called directly with an empty string, so clearing does
                // not run onFocus the way typing does.
                IconButton(onClick = { onValueChange("") }, enabled = enabled) {
                    Icon(
                        painter = painterResource(id = R.drawable.onboard_sdk_ic_search),
                        contentDescription = null,
                        tint = if (active) {
                            IncodeTheme.colorScheme.inputIconDefault
                        } else {
                            IncodeTheme.colorScheme.inputTextFieldDisabled
                        },
                    )
                }
            } else {
                val iconTint = if (active) {
                    IncodeTheme.colorScheme.inputIconDefault
                } else {
                    IncodeTheme.colorScheme.inputTextFieldDisabled
                }
                Icon(
                    painter = painterResource(id = R.drawable.onboard_sdk_ic_search),
                    contentDescription = null,
                    modifier = Modifier.semantics { invisibleToUser() },
                    tint = iconTint,
                )
            }
        },
        singleLine = true,
        shape = shape,
        colors = colors,
    )
}
