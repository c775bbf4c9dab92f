/*
 * Draws a rich link as one message bubble: an optional preview of a file, followed by an info bar
 * with the link's title and its URI authority. A chevron icon sits at the bar's end. The bubble's
 * width rule is chosen once, from whether a file is present. It is then passed down as the
 * modifier of both text lines inside the info bar.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons
import androidx.compose.foundation.shape.RoundedCornerShape
import app.messaging.StringIds
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.defaultInboundColors
import java.io.File

/**
 * Renders a rich link in a message bubble, with an optional file preview above the link's title and host.
 */
@Composable
fun RichLinkEntry(
    isOutbound: Boolean,
    entryId: String,
    title: String,
    uri: Uri?,
    file: File? = null,
) {
    // With a file the bubble's width should be shared by the preview and the text, so the text
    // fills it. Without one the text only keeps a minimum width, so a short title still gives a
    // bubble of reasonable size.
    val messageModifier = if (file != null) Modifier.fillMaxWidth() else Modifier.widthIn(min = Dimens.Sizes.huge)
    MessageBubble(
        isOutbound = isOutbound,
        entryId = entryId,
        colors = defaultInboundColors(),
        padding = PaddingValues(Dimens.gutter),
        shape = RoundedCornerShape(Dimens.Margins.marginMedium),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // A null file adds no preview, and only the info bar is drawn.
            file?.let {
                // Only the height is bounded here, because the width already fills the bubble.
                AttachmentRendering(
                    modifier = Modifier
                        .fillMaxWidth()
                        .sizeIn(
                            minHeight = Dimens.Sizes.xLargeSize,
                            maxHeight = Dimens.Sizes.jumbo,
                        ),
                    model = file,
                    contentDescription = stringResource(StringIds.richLinkAttachment),
                )
            }
            // The title and the authority both use messageModifier, not the whole bar, so each
            // line follows the chosen width rule.
            InfoBar(
                modifier = messageModifier,
                text = title,
                uri = uri,
            )
        }
    }
}

@Composable
private fun InfoBar(
    modifier: Modifier = Modifier,
    text: String,
    uri: Uri?,
) {
    // One color is read once and shared by both lines, which keeps the title and the host looking
    // like one link.
    val color = MaterialTheme.extendedTheme.common.urlText

    // The icon sits at the end; the text column leaves room for it through its end padding.
    Box(
        modifier = Modifier.padding(Dimens.Paddings.paddingLarge),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The end padding is the icon's width plus a medium gap. A title long enough to reach the
        // end therefore wraps before the chevron instead of running under it.
        Column(
            modifier = Modifier.padding(end = Dimens.Paddings.paddingMedium + Dimens.IconSizes.smallSize),
            verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text,
                modifier = modifier,
                color = color,
                style = MaterialTheme.typography.bodyMedium,
            )

            // The authority can hold a port or user info, not just the host. When uri is null, or
            // has no authority as with an opaque URI, the second line is left out.
            uri?.authority?.let {
                Text(
                    text = it,
                    modifier = modifier,
                    color = color,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // It has a null description because it is decorative and the texts already describe the
        // link. The tint comes from resolveTintFor, given the theme's icon foreground color and
        // this same icon.
        Icon(
            painter = MaterialTheme.icons.chevronEndIcon,
            contentDescription = null,
            modifier = Modifier.size(Dimens.IconSizes.smallSize),
            tint = resolveTintFor(MaterialTheme.extendedTheme.common.iconForeground,
                MaterialTheme.icons.chevronEndIcon),
        )
    }
}
