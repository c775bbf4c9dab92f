package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import transitions.NavTransitions
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.messaging.StringIds
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import com.salesforce.android.smi.ui.internal.common.domain.DisplayFormatter
import com.salesforce.android.smi.ui.internal.common.domain.extensions.visibleWhen

/**
 * @param name the name shown first in the footer.
 * @param timestamp time formatted and shown after the name.
 * @param isVisible decides if the footer is shown or not.
 * @param isContentVisible whether the additional animated footer content is shown.
 * @param color content text color.
 */
@Composable
internal fun InboundFooter(
    name: String,
    timestamp: Long,
    isVisible: Boolean = true,
    isContentVisible: Boolean = false,
    color: Color = MaterialTheme.extendedTheme.colors.secondaryText,
) {
    // Formatted once so the visible time and the row's accessibility label always show the same
    // text.
    val timeText = DisplayFormatter.format(timestamp)
    // The outer row merges its children's semantics and sets the description to time plus suffix,
    // not the name and separator pieces.
    FooterRow(
        modifier = Modifier.visibleWhen(isVisible) {
            // Indents the footer by one medium icon width plus medium padding.
            Modifier.padding(start = Dimens.IconSizes.mediumSize + Dimens.Paddings.paddingMedium)
        },
        label = "$timeText ${stringResource(StringIds.footerSuffix)}",
    ) {
        FooterText(label = name, color = color)
        FooterText(label = stringResource(StringIds.separator), color = color)
        FooterText(label = timeText, color = color)

        // Appears after a 1000 ms delay with a 500 ms enter, but hides at once because exit is
        // None.
        AnimatedVisibility(
            visible = isContentVisible,
            enter = NavTransitions.enterTransition(transitionDuration = 500, delay = 1000),
            exit = ExitTransition.None,
        ) {
            // No label is passed here, so this inner row sets no description and only merges its
            // own texts.
            FooterRow {
                FooterText(label = stringResource(StringIds.separator), color = color)
                FooterText(label = stringResource(StringIds.footerSuffix), color = color)
            }
        }
    }
}

/**
 * Row for the footer content. Adds accessibility semantics to the Row.
 * @param label explicitly set semantics label for a11y.
 */
@Composable
private fun FooterRow(
    modifier: Modifier = Modifier,
    label: String? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                applyTextSemantics(label)
            },
        horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * A null label leaves contentDescription unset, so the merged child texts remain the description.
 */
private fun SemanticsPropertyReceiver.applyTextSemantics(label: String?) {
    label?.let { contentDescription = label }
}

/**
 * Common text implementation for use in the footer
 */
@Composable
private fun FooterText(
    label: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.extendedTheme.colors.secondaryText,
) {
    Text(
        modifier = modifier,
        text = label,
        style = MaterialTheme.typography.bodySmall,
        color = color,
    )
}
