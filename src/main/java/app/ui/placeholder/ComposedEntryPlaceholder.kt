/*
 * Draws skeleton chat-entry shapes from Spacers tinted through the placeholder modifier: a round
 * avatar, small rounded footer bars and a page-break bar, laid out around a message bubble
 * placeholder. ComposedEntryPlaceholder fills the slots of A with these pieces. The public
 * AvatarPlaceholder and FooterPlaceholder just forward to private draw functions.
 */
package app.ui.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.A
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubblePlaceholder
import kotlin.random.Random
import smi.ui.modifier.placeholder
import smi.ui.theme.Dimens
import smi.ui.theme.current

/**
 * Default arguments are evaluated on each call, so a caller that leaves out isOutbound gets a side
 * picked at random every time this runs.
 */
@Composable
fun ComposedEntryPlaceholder(
    isOutbound: Boolean = Random.nextBoolean(),
    width: Dp = Dimens.Sizes.jumbo,
    height: Dp = Dimens.Sizes.largeSize
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // The metadata row is indented by the width of an IconSizes.mediumSize avatar plus medium
        // padding, so the footer bars begin past where such an avatar would sit.
        A(
            timeBreak = { PageBreakPlaceholder() },
            messageMetaData = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.IconSizes.mediumSize + Dimens.Paddings.paddingMedium,
                            top = Dimens.Paddings.paddingSmall
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(
                        Dimens.Paddings.paddingSmall,
                        // Outbound entries keep their footer at the end side.
                        when (isOutbound) {
                            true -> Alignment.End
                            // Two bars do not fill the row, so this alignment decides where they
                            // gather; inbound bars sit right after the start padding.
                            false -> Alignment.Start
                        }
                    )
                ) {
                    // These are two equal bars, each largeSize wide and compactSize high,
                    // separated by paddingSmall.
                    FooterPlaceholder()
                    FooterPlaceholder()
                }
            },
            content = {
                MessageBubblePlaceholder(isOutbound, width, height)
            },
            isOutbound = isOutbound
        )
    }
}

@Composable
private fun drawAvatarPlaceholder() {
    // The avatar is a mediumSize square given CircleShape and tinted with primaryColorVariant.
    Spacer(
        modifier = Modifier
            .size(Dimens.IconSizes.mediumSize)
            .placeholder(
                MaterialTheme.current().colors.primaryColorVariant,
                CircleShape
            )
    )
}

@Composable
private fun drawFooterPlaceholder() {
    Spacer(
        modifier = Modifier
            .size(
                width = Dimens.Sizes.largeSize,
                height = Dimens.Sizes.compactSize
            )
            .placeholder(
                MaterialTheme.current().colors.hairLineColor,
                RoundedCornerShape(Dimens.Margins.marginMedium)
            )
    )
}

@Composable
fun AvatarPlaceholder() {
    drawAvatarPlaceholder()
}

@Composable
fun FooterPlaceholder() {
    drawFooterPlaceholder()
}
