/*
 * Renders the chat feed's typing-progress entry as a horizontal lazy row whose child semantics are
 * replaced by one polite live-region label. For an active group, ProgressIndicatorEntry picks one
 * of two layouts: a centred animated indicator above the group's display text, or a compact run of
 * participant avatars, an optional overflow item and a progress item. A null or inactive group
 * leaves the row empty but still padded vertically by a thin stroke.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ui.theme.branding.LoadingBranding
import com.salesforce.android.smi.ui.internal.common.component.participantAvatar
import com.salesforce.android.smi.ui.internal.common.domain.extensions.accessibilityLabel
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.empty
import com.salesforce.android.smi.ui.internal.common.domain.extensions.usesEllipsesIndicator
import com.salesforce.android.smi.ui.internal.common.domain.extensions.participants
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AnimatedProgressIndicator
import app.messaging.ChatItem
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

@Composable
internal fun ProgressIndicatorEntry(group: ChatItem.TypingIndicatorGroup? = null, showRow: Boolean = true) {
    val branding = MaterialTheme.extendedTheme.loading
    // A null group gives an empty label, so the semantics block still runs but announces nothing.
    val accessibilityLabel = group?.accessibilityLabel() ?: String.empty()
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            // Replaces the children's semantics with the group's accessibility label.
            .clearAndSetSemantics {
                // Polite live-region mode lets screen readers announce label changes without
                // cutting off speech already in progress.
                liveRegion = LiveRegionMode.Polite
                stateDescription = accessibilityLabel
                contentDescription = accessibilityLabel
                // With the largest float as traversal index, accessibility traversal visits this
                // row after siblings that have lower indices.
                traversalIndex = Float.MAX_VALUE
            }
            .padding(
                horizontal = 0.dp,
                vertical = if (group != null && group.isActive) Dimens.Paddings.paddingSmall else Dimens.Strokes.thinStroke,
            ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The padding check above uses the same condition, so an empty row keeps only the
        // thin-stroke vertical padding.
        if (group != null && group.isActive) {
            // The compact avatar layout is used only when showRow is false and the group reports
            // that it uses the ellipses indicator; with showRow true, an active group always gets
            // the full-width indicator.
            val shouldUseEllipses = !showRow && group.usesEllipsesIndicator()
            if (shouldUseEllipses) {
                ellipsesTypingIndicator(group)
            } else {
                item { ProgressIndicator(group, branding) }
            }
        }
    }
}

/**
 * Full-width progress indicator: an animated indicator followed by the group's display text.
 */
@Composable
private fun ProgressIndicator(group: ChatItem.TypingIndicatorGroup, branding: LoadingBranding) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("PROGRESS_INDICATOR"),
        verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimatedProgressIndicator()

        // A null display text becomes an empty string, so the Text still renders and the spacing
        // below the animation stays.
        Text(
            text = group.displayText().orEmpty(),
            color = branding.textPlaceholder,
            style = TextStyle.Default,
        )
    }
}

/**
 * Adds avatar items for the group's participants, then an overflow item if needed, then a progress
 * item.
 */
private fun LazyListScope.ellipsesTypingIndicator(
    group: ChatItem.TypingIndicatorGroup,
) {
    // At most three participants are shown individually.
    val visibleParticipantCount = group.participants.size.coerceIn(0, 3)
    // Five participants, for example, produce three avatar items, then an overflow item and a
    // progress item, five items in all.
    items(visibleParticipantCount) { participantIndex ->
        val participant = group.participants.getOrNull(participantIndex)
        participant?.let {
            participantAvatar(
                participantName = it.displayName,
                roleType = it.roleType,
            )
        }
    }

    // The overflow item appears only when some participants were left out of the three avatars.
    if (group.participants.size > 3) {
        item { ProgressIndicatorComposables.participantMoreComposable(this) }
    }
    item { ProgressIndicatorComposables.progressIndicatorComposable(this) }
}
