package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import skeleton.grayBox
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.coroutines.delay

/**
 * A composable function that renders a message bubble with customizable styling and content.
 * A focused entry gets a highlighted border that fades out after a short delay.
 *
 * @param modifier The modifier to be applied to the message bubble surface
 * @param isOutbound Whether the message is from the current user (true) or another participant (false)
 * @param entryId The id of the entry, used to look up its focus state
 * @param colors The color scheme for the message bubble, defaults to outbound or inbound colors based on isOutbound
 * @param leadingContent Optional content to be displayed before the main content of the message bubble
 * @param padding The padding to be applied around the main content
 * @param spacing The space between the leading content and the main content
 * @param fillWidth Whether the content row uses its maximum intrinsic height
 * @param shape The shape of the message bubble
 * @param content The main content of the message bubble
 */
@Composable
fun MessageBubble(
    modifier: Modifier = Modifier,
    isOutbound: Boolean,
    entryId: String,
    colors: BubbleColors = if (isOutbound) defaultOutboundColors() else defaultInboundColors(),
    leadingContent: @Composable (() -> Unit)? = null,
    padding: PaddingValues = createPadding(),
    spacing: Dp = Dimens.Paddings.paddingSmall,
    fillWidth: Boolean = true,
    shape: Shape = createBubbleShape(isOutbound),
    content: @Composable () -> Unit,
) {
    val entryFocusState = LocalEntryFocusState.current
    val isHighlight by entryFocusState.rememberAnimatedState(entryId)

    // Keyed on isHighlight, so each flip creates a new Animatable that starts at the highlight or
    // normal outline colour. Losing focus therefore snaps the border to normal rather than fading
    // it.
    val borderColor = remember(isHighlight) {
        Animatable(
            if (isHighlight) {
                colors.containerOutlineHighlightColor
            } else {
                colors.containerOutlineColor
            },
        )
    }
    // Width follows the exact colour value, not isHighlight. Once the fade moves the colour off
    // the highlight value, the width starts shrinking back to normal, well before the colour fade
    // ends.
    val highlightBorderWidth by animateDpAsState(
        targetValue = if (borderColor.value == colors.containerOutlineHighlightColor) {
            Dimens.Strokes.thickStroke
        } else {
            Dimens.Strokes.thinStroke
        },
        label = "highlightAnimation",
    )

    MessageContainer(isOutbound = isOutbound) {
        Surface(
            modifier = modifier
                .semantics {
                    testTag = "MESSAGE_BUBBLE_SURFACE_TEST_TAG"
                },
            shape = shape,
            color = colors.containerColor,
            contentColor = colors.contentColor,
            border = BorderStroke(highlightBorderWidth, borderColor.value),
        ) {
            Row(
                modifier = if (fillWidth) {
                    // With IntrinsicSize.Max, the row takes the tallest child's maximum intrinsic
                    // height. Children that fill the height then match that child instead of
                    // growing without bound.
                    Modifier.height(IntrinsicSize.Max)
                } else {
                    Modifier
                },
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Optional leading content before the bubble content
                leadingContent?.invoke()

                // Padding wraps only the main content, so leading content is not inset by it.
                Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.Center) {
                    content()
                }
            }
        }
    }

    // Keyed on isHighlight, so the coroutine is cancelled if focus drops or the bubble leaves
    // composition. In that case neither the fade nor setOpened runs.
    LaunchedEffect(isHighlight) {
        if (isHighlight) {
            // Keep the highlight for 2 seconds, then fade the border out
            delay(2000L)
            borderColor.animateTo(
                targetValue = colors.containerOutlineColor,
                animationSpec = tween(3000),
            )
            // Reached only after the 2000 ms hold and the 3000 ms fade, about 5 s after focus. An
            // earlier cancellation leaves the entry unmarked.
            entryFocusState.setOpened(true)
        }
    }
}

/**
 * Renders a skeleton placeholder for a chat message bubble.
 *
 * @param isOutbound True if the message is sent by the user (aligned to the end/right),
 *                   false if received (aligned to the start/left).
 * @param width The constant width of the message bubble placeholder.
 * @param height The constant height of the message bubble placeholder.
 */
@Composable
fun MessageBubblePlaceholder(
    isOutbound: Boolean,
    width: Dp,
    height: Dp,
) {
    val backgroundColor = if (isOutbound) {
        MaterialTheme.extendedTheme.placeholder.outbound
    } else {
        MaterialTheme.extendedTheme.placeholder.inbound
    }

    // The placeholder uses the same alignment and shape as a real bubble, so replacing it does not
    // shift the layout.
    MessageContainer(isOutbound) {
        Box(
            modifier = Modifier
                .size(width, height)
                .grayBox(backgroundColor, createBubbleShape(isOutbound)),
        )
    }
}

/**
 * A composable that arranges message bubbles in a row based on whether they are from an outbound message.
 *
 * @param isOutbound Whether the message is from the current user (true) or another participant (false)
 * @param content The content to be placed within the message container
 */
@Composable
private fun MessageContainer(
    isOutbound: Boolean,
    content: @Composable RowScope.() -> Unit,
) {
    // The row must span the full width for End or Start to push the bubble to one side.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isOutbound) Arrangement.End else Arrangement.Start,
        content = content,
    )
}

/**
 * Later defaults read earlier parameters. Overriding contentColor also changes the highlighted
 * outline, and overriding containerOutlineColor also changes contentOutlineColor.
 */
@Composable
fun defaultInboundColors(
    containerColor: Color = MaterialTheme.extendedTheme.colors.inboundContainer,
    contentColor: Color = MaterialTheme.extendedTheme.colors.inboundContent,
    containerHighlightColor: Color = MaterialTheme.extendedTheme.highlight.container,
    contentHighlightColor: Color = MaterialTheme.extendedTheme.highlight.content,
    containerOutlineColor: Color = MaterialTheme.extendedTheme.colors.inboundOutline,
    containerOutlineHighlightColor: Color = contentColor,
    contentOutlineColor: Color = containerOutlineColor,
    contentOutlineHighlightColor: Color = MaterialTheme.extendedTheme.outlines.highlight.inbound,
) = BubbleColors(
    containerColor = containerColor,
    contentColor = contentColor,
    containerHighlightColor = containerHighlightColor,
    contentHighlightColor = contentHighlightColor,
    containerOutlineColor = containerOutlineColor,
    containerOutlineHighlightColor = containerOutlineHighlightColor,
    contentOutlineColor = contentOutlineColor,
    contentOutlineHighlightColor = contentOutlineHighlightColor,
)

/**
 * Only three colours are passed. Every other field takes BubbleColors' own default, including the
 * outline colours that the highlight animation uses.
 */
@Composable
fun defaultOutboundColors(
    containerColor: Color = MaterialTheme.extendedTheme.colors.outboundContainer,
    contentColor: Color = MaterialTheme.extendedTheme.colors.outboundContent,
    contentOutlineHighlightColor: Color = MaterialTheme.extendedTheme.outlines.highlight.outbound,
) = BubbleColors(
    containerColor = containerColor,
    contentColor = contentColor,
    contentOutlineHighlightColor = contentOutlineHighlightColor,
)

/**
 * The bottom corner on the bubble's own side is small. That is the end side for outbound bubbles
 * and the start side for inbound ones, so both RTL and LTR layouts mirror correctly.
 */
private fun createBubbleShape(isOutbound: Boolean) =
    RoundedCornerShape(
        topStart = Dimens.Margins.marginMedium,
        topEnd = Dimens.Margins.marginMedium,
        bottomStart = if (isOutbound) Dimens.Margins.marginMedium else Dimens.Paddings.paddingSmall,
        bottomEnd = if (isOutbound) Dimens.Paddings.paddingSmall else Dimens.Margins.marginMedium,
    )

/**
 * Creates a PaddingValues object with the specified padding values for each direction.
 *
 * @param start The start padding (left in LTR languages), defaults to the standard bubble padding
 * @param top The top padding, defaults to the standard bubble padding
 * @param end The end padding (right in LTR languages), defaults to the standard bubble padding
 * @param bottom The bottom padding, defaults to the standard bubble padding
 * @return PaddingValues object with the specified padding values
 */
fun createPadding(
    start: Dp = Dimens.Paddings.paddingLarge,
    top: Dp = Dimens.Paddings.paddingLarge,
    end: Dp = Dimens.Paddings.paddingLarge,
    bottom: Dp = Dimens.Paddings.paddingLarge,
) =
    PaddingValues(
        start = start,
        top = top,
        end = end,
        bottom = bottom,
    )
