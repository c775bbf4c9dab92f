/*
 * Draws participant avatars as filled circles in Compose. The invoke operator lets
 * ParticipantLabel be called like a function. participantAvatar forwards to it with the theme's
 * default colors. participantMoreAvatar draws a fixed-size circle with the secondary background
 * and an ellipsis.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.initials
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

/**
 * A participant's avatar: a circle with the bot icon for a chatbot, else the initials of the name.
 */
internal object ParticipantLabel {
    @Composable
    operator fun invoke(
        name: String,
        roleType: ParticipantRoleType,
        backgroundColor: Color = MaterialTheme.extendedTheme.common.iconBackground,
        contentColor: Color = MaterialTheme.extendedTheme.common.iconForeground,
        size: Dp = Dimens.Sizes.mediumSize,
    ) {
        // The background is clipped to CircleShape, so a square size yields a round avatar of that
        // diameter.
        Box(
            modifier = Modifier.size(size).background(backgroundColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Only the Chatbot role gets the icon; every other role shows the initials of name.
            if (roleType == ParticipantRoleType.Chatbot) {
                // A null content description marks the icon as decorative, so accessibility
                // services skip it.
                Icon(MaterialTheme.icons.botAvatarIcon, contentDescription = null, tint = contentColor)
            } else {
                // The initials are drawn in contentColor and centered by the Box's alignment.
                Text(name.initials(), color = contentColor, style = MaterialTheme.typography.labelMedium)
            }
        }
    }

    /** The avatar that stands for the participants not shown. */
    @Composable
    fun participantMoreAvatar() {
        // Always mediumSize, whatever size the avatars beside it use.
        Box(
            modifier = Modifier.size(Dimens.Sizes.mediumSize)
                .background(MaterialTheme.extendedTheme.common.iconBackgroundSecondary, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The text takes the theme's icon foreground, while the circle behind it uses the
            // secondary background.
            Text("…", color = MaterialTheme.extendedTheme.common.iconForeground)
        }
    }
}

/** The avatar of a participant in the feed (typing indicators, participant changes). */
@Composable
internal fun participantAvatar(
    participantName: String,
    roleType: ParticipantRoleType,
    size: Dp = Dimens.Sizes.mediumSize,
) = ParticipantLabel(participantName, roleType, size = size)
