/*
 * Fills a lazy list with one dropdown menu entry per item, in list order. Each entry shows the raw
 * item text, tints its background and shows a check icon when it is the highlighted selection, and
 * calls onItemSelect with the item on click. Item-level accessibility comes from itemSemantics,
 * which receives the index, the mapped label, and the selection and search state. The check icon
 * is always hidden from accessibility, and the text is hidden whenever a mapped label exists.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal class DropdownItemsBuilder(
    private val items: List<String>,
    private val labelMapper: ((String) -> String)?,
    private val selectedValue: String,
    private val highlightSelected: Boolean,
    private val searchText: String?,
    private val secondaryLabel: String?,
    private val onItemSelect: (String) -> Unit,
    private val expanded: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        buildItems(scope)
    }

    private fun buildItems(scope: LazyListScope) {
        scope.itemsIndexed(items) { index, item ->
            val label = labelMapper?.invoke(item)
            // Highlighting needs both a match and highlightSelected; with highlightSelected false,
            // the selected item looks like any other, though itemSemantics still gets
            // isSelectedItem true.
            val isHighlighted = selectedValue == item && highlightSelected
            val containerColor = when {
                isHighlighted -> IncodeTheme.colorScheme.surfaceSecondary100
                else -> Color.d()
            }

            // enabled follows expanded, so entries take no clicks while the menu is collapsed, and
            // mergeDescendants true folds the row's children into one accessibility node.
            DropdownMenuItem(
                text = {
                    Row(
                        modifier = Modifier.h(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.i(),
                    ) {
                        // label is null exactly when labelMapper is null. With a label, the
                        // visible text is hidden from accessibility and only the row-level
                        // semantics, which receive that label, describe the entry; without one,
                        // the text stays exposed.
                        val textModifier = if (label != null) {
                            Modifier.semantics(
                                mergeDescendants = false,
                                properties = HideFromAccessibilityC,
                            )
                        } else {
                            Modifier
                        }

                        // The text always shows the raw item, not the mapped label, and weight(1f)
                        // gives it the width left beside the check icon.
                        Text(
                            text = item,
                            modifier = Modifier.weight(1f).then(textModifier),
                            style = IncodeTheme.typography.h4,
                        )

                        if (isHighlighted) {
                            val checkIcon = painterResource(
                                R.drawable.onboard_sdk_ic_check,
                            )

                            // The check icon has no content description, is hidden from
                            // accessibility, and is tinted with the theme's primary icon color.
                            Image(
                                painter = checkIcon,
                                contentDescription = null,
                                modifier = Modifier
                                    .r(24.dp)
                                    .semantics(
                                        mergeDescendants = false,
                                        properties = HideFromAccessibilityC,
                                    ),
                                colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconPrimary),
                            )
                        }
                    }
                },
                onClick = {
                    onItemSelect(item)
                },
                modifier = Modifier
                    .background(containerColor)
                    .semantics(
                        mergeDescendants = true,
                        properties = itemSemantics(
                            index = index,
                            annotatedLabel = label,
                            isVoiceOverEnabled = highlightSelected,
                            isSelectedItem = selectedValue == item,
                            searchTerm = searchText,
                            selectedItemSuffix = secondaryLabel,
                        ),
                    ),
                enabled = expanded,
            )
        }
    }
}
