package com.telrofen.welcome_obf

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * A dropdown input field that shows a list of options when clicked.
 *
 * The field is read-only and displays the selected value or a placeholder hint.
 * Clicking on the field opens a menu with all available options.
 *
 * Usage example:
 * ```
 * dropdownField(
 *     value = selectedCountry,
 *     options = listOf("USA", "Canada", "Mexico"),
 *     focusRequester = focusRequester,
 *     onOptionSelected = { selectedCountry = it },
 *     label = "Country",
 *     hint = "Select a country",
 * )
 * ```
 *
 * @param value Current selected value
 * @param options List of available options to display
 * @param onOptionSelected Callback when an option is selected
 * @param label Label displayed above the field
 * @param modifier Modifier for the entire component
 * @param menuModifier Modifier for the text field that triggers the dropdown
 * @param enabled Whether the field is enabled for interaction
 * @param readOnly Whether the field is read-only
 * @param focusRequester FocusRequester to handle focus on the field
 * @param requestFocusOnStart Whether the field should automatically request focus when first displayed
 * @param showLabel Whether to show the label above the field
 * @param supportingText Helper text or error message shown below the field
 * @param hint Placeholder text shown when no value is selected
 * @param requiredStateVoiceOver Accessibility label when field is marked as required
 * @param isRequired Whether the field is required
 * @param maxMenuHeight Maximum height of the dropdown menu before scrolling
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun dropdownField(
    value: String,
    options: List<String>,
    label: String,
    onOptionSelected: (String) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    menuModifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    requestFocusOnStart: Boolean = false,
    showLabel: Boolean = true,
    supportingText: String? = null,
    hint: String = "",
    @StringRes requiredStateVoiceOver: Int? = R.string.onboard_sdk_input_field_required_state_voice_over,
    isRequired: Boolean = false,
    maxMenuHeight: Dp = 280.dp,
) {
    var expanded by remember { mutableStateOf(false) }
    // This is the text field's width in pixels, used to size the menu. It stays 0 until the first
    // layout pass.
    var textFieldWidth by remember { mutableIntStateOf(0) }

    // The menu opens only while the field is enabled and not read-only. Disabling the field hides
    // the menu but leaves `expanded` set, so the menu reappears if the field is enabled again.
    val actualExpanded = expanded && enabled && !readOnly
    // This fallback is what screen readers hear as the value: the selected value, else the hint,
    // else the default dropdown hint. The field itself shows the raw `value`, and a placeholder
    // only when `hint` is non-blank.
    val displayValue = value.ifBlank {
        hint.ifBlank {
            stringResource(R.string.onboard_sdk_dropdown_hint)
        }
    }

    val voiceOverStateDescription = stringResource(
        if (actualExpanded) {
            R.string.onboard_sdk_dropdown_voice_over_expanded
        } else {
            R.string.onboard_sdk_dropdown_voice_over_collapsed
        }
    )

    // Any non-blank `supportingText` puts the field in error styling, even if it is meant as
    // helper text.
    val hasError = !supportingText.isNullOrBlank()

    LaunchedEffect(requestFocusOnStart) {
        if (requestFocusOnStart) {
            focusRequester.requestFocus()
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        if (showLabel) {
            val labelColor = if (enabled) {
                IncodeTheme.colorScheme.inputTextLabelDefault
            } else {
                IncodeTheme.colorScheme.inputTextLabelDisabled
            }
            // The visible label is hidden from accessibility because the same label is passed to
            // `inputFieldVoiceOverSemantics` on the field, so it would otherwise be read twice.
            Text(
                text = label,
                style = IncodeTheme.typography.label.copy(color = labelColor),
                modifier = Modifier.semantics { hideFromAccessibility() }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        ExposedDropdownMenuBox(
            expanded = actualExpanded,
            onExpandedChange = {
                if (enabled && !readOnly) {
                    // This toggles only when the field is interactive, so taps on a disabled or
                    // read-only field leave the state unchanged.
                    expanded = !expanded
                }
            }
        ) {
            // The field is always read-only and ignores edits, so no keyboard appears. The value
            // changes only through `onOptionSelected`.
            OutlinedTextField(
                value = value,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                    .then(menuModifier)
                    .focusRequester(focusRequester)
                    .onGloballyPositioned { coordinates ->
                        textFieldWidth = coordinates.size.width
                    }
                    .inputFieldVoiceOverSemantics(
                        text = label,
                        isRequired = isRequired,
                        errorMessage = supportingText,
                        label = displayValue,
                        requiredStateRes = requiredStateVoiceOver,
                    )
                    .semantics(mergeDescendants = false) {
                        stateDescription = voiceOverStateDescription
                        // A read-only field is reported as disabled even when `enabled` is true,
                        // because the menu cannot open.
                        if (!enabled || readOnly) {
                            disabled()
                        }
                    },
                enabled = enabled,
                readOnly = true,
                textStyle = IncodeTheme.typography.h4,
                placeholder = {
                    if (hint.isNotBlank()) {
                        Text(
                            text = hint,
                            style = IncodeTheme.typography.h4.copy(
                                color = IncodeTheme.colorScheme.inputTextFieldPlaceholder
                            ),
                            modifier = Modifier.semantics(mergeDescendants = false) {
                                // The hint is already spoken through `displayValue`, so the
                                // placeholder is hidden to avoid reading it twice.
                                hideFromAccessibility()
                            }
                        )
                    }
                },
                trailingIcon = {
                    val chevronRes = if (actualExpanded) {
                        R.drawable.onboard_sdk_ic_chevron_up
                    } else {
                        R.drawable.onboard_sdk_ic_chevron_down
                    }
                    Icon(
                        painter = painterResource(chevronRes),
                        contentDescription = null,
                        modifier = Modifier.semantics(mergeDescendants = false) {
                            hideFromAccessibility()
                        },
                        tint = if (enabled) {
                            IncodeTheme.colorScheme.inputIconDefault
                        } else {
                            // When disabled, the icon uses the disabled text-field color, not a
                            // separate disabled icon color.
                            IncodeTheme.colorScheme.inputTextFieldDisabled
                        }
                    )
                },
                isError = hasError,
                colors = IncodeInputFieldDefaults.colors(),
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
            )

            DropdownMenu(
                expanded = actualExpanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .width(with(LocalDensity.current) { textFieldWidth.toDp() })
                    .heightIn(max = maxMenuHeight)
                    .background(IncodeTheme.colorScheme.surfaceNeutralLight)
                    .semantics(mergeDescendants = false) {
                        // The row count always equals `options.size`. An empty list gives zero
                        // rows and an empty menu.
                        collectionInfo = CollectionInfo(
                            rowCount = options.size,
                            columnCount = 1
                        )
                    }
            ) {
                // Duplicate strings become separate items, but the callback receives only the
                // string, so it cannot tell them apart.
                options.forEachIndexed { index, option ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = option,
                                style = IncodeTheme.typography.h4
                            )
                        },
                        onClick = {
                            onOptionSelected(option)
                            expanded = false
                        },
                        modifier = Modifier.semantics(mergeDescendants = true) {
                            // The zero-based row index follows list order, so it matches the
                            // position reported against `collectionInfo`.
                            collectionItemInfo = CollectionItemInfo(
                                rowIndex = index,
                                rowSpan = 1,
                                columnIndex = 0,
                                columnSpan = 1
                            )
                        }
                    )
                }
            }
        }

        IncodeFieldErrorText(
            errorMessage = supportingText,
        )
    }
}
