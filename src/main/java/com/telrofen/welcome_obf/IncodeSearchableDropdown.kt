package com.telrofen.welcome_obf

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * A field showing the chosen option ([textFieldValue]); while [showSearchRow], a search field
 * ([searchText]) and the matching [options] show under it, a tap on one reports its text.
 * The trailing action clears the choice, or, while the search shows, reopens it.
 */
@Composable
fun IncodeSearchableDropdown(
    modifier: Modifier,
    contentDescription: String,
    textFieldValue: String,
    searchText: String,
    options: List<String>,
    onTextValueChanged: (String) -> Unit,
    onDropdownItemClicked: (String) -> Unit,
    onTrailingIconClick: () -> Unit,
    placeholder: String,
    showClearButton: Boolean,
    showSearchRow: Boolean,
    animationDurationMillis: Int,
    itemsContentDescription: String,
    selectedOptions: String?,
    optionValueMapper: (String) -> String,
    onFocused: () -> Unit,
) {
    Column(modifier = modifier.semantics { this.contentDescription = contentDescription }) {
        if (textFieldValue.isNotEmpty()) {
            Text(text = textFieldValue, style = IncodeTheme.typography.input)
            if (!showClearButton) {
                TextButton(onClick = onTrailingIconClick) { Text("\u2715") }
            }
        }
        AnimatedVisibility(
            visible = showSearchRow,
            enter = expandVertically(tween(animationDurationMillis)),
            exit = shrinkVertically(tween(animationDurationMillis)),
        ) {
            Column {
                OutlinedTextField(
                    value = searchText,
                    onValueChange = onTextValueChanged,
                    modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onFocused() },
                    placeholder = { Text(placeholder, style = IncodeTheme.typography.input) },
                    singleLine = true,
                )
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp)
                        .semantics { this.contentDescription = itemsContentDescription },
                ) {
                    items(options) { option ->
                        Text(
                            text = option,
                            style = IncodeTheme.typography.input,
                            modifier = Modifier.fillMaxWidth()
                                .semantics { selected = optionValueMapper(option) == selectedOptions }
                                .clickable { onDropdownItemClicked(option) }
                                .padding(vertical = 12.dp),
                        )
                    }
                }
            }
        }
    }
}
