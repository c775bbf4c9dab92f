/*
 * Draws the header above the ID capture frame: an optional decorative image, a heading title and
 * an optional description, centered in a column whose height comes from captureFrameYOffsetInDp.
 * When applyOffset is set, the title's layout callback and the column's offset lambda share
 * titleCenterY. The callback stores the title's unshifted center, and the offset moves the column
 * so that center lands at contentYOffset / 2.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex

@Composable
private fun TopInfoOverlay(
    modifier: Modifier,
    applyOffset: Boolean,
    contentYOffset: Float,
    imageResId: Int?,
    alternateTextStyle: Boolean,
    title: String,
    description: String?,
    imageTintColor: Color?,
) {
    // Vertical center of the title, measured from its layout position without the column offset.
    var titleCenterY by remember { mutableIntStateOf(0) }

    // Width is 88% of the parent, and zIndex 1 draws the header over lower-z siblings in the same
    // parent.
    Column(
        modifier = modifier
            .height(captureFrameYOffsetInDp())
            .zIndex(1f)
            .fillMaxWidth(0.88f)
            .then(
                if (applyOffset) {
                    // Moves the column so the title's center sits at half of contentYOffset.
                    Modifier.offset {
                        // Example: a contentYOffset of 400 and an unshifted title center of 260
                        // give an offset of 200 - 260 = -60. The lambda reads titleCenterY at
                        // placement, so a new value moves the column without recomposing.
                        IntOffset(0, (contentYOffset / 2f).toInt() - titleCenterY)
                    }
                } else {
                    Modifier
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Leftover height splits 2:1 between this spacer and the 0.5-weight one at the end, so
        // 90dp free gives 60dp above and 30dp below.
        Spacer(modifier = Modifier.weight(1f))

        if (imageResId != null) {
            Image(
                painter = painterResource(imageResId),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = Dp(18f))
                    .height(Dp(32f))
                    .fillMaxWidth()
                    .semantics(mergeDescendants = false) { hideFromAccessibility() },
                colorFilter = imageTintColor?.let { tint ->
                    ColorFilter.tint(tint)
                },
            )
        } else {
            // Without an image, a fixed 60dp gap takes the place of its 32dp height plus 18dp
            // bottom padding.
            Spacer(modifier = Modifier.height(Dp(60f)))
        }

        // The callback subtracts the current shift from the measured center. After the -60 shift,
        // the measured 200 still yields 260, so the value stays stable. At the initial value of 0,
        // it subtracts the full contentYOffset / 2.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().onGloballyPositioned { coordinates ->
                titleCenterY = coordinates.positionInRoot().y.toInt() + coordinates.size.height / 2 -
                    (if (applyOffset) (contentYOffset / 2f).toInt() - titleCenterY else 0)
            }
                .semantics(mergeDescendants = false) { heading() },
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = infoTitleStyle(alternateTextStyle),
        )

        // The description and its 12dp gap appear only when description is non-null; an empty
        // string still adds the gap.
        description?.let { descriptionValue ->
            Spacer(modifier = Modifier.height(Dp(12f)))
            Text(
                text = descriptionValue,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = infoSubtitleStyle(alternateTextStyle),
            )
        }

        Spacer(modifier = Modifier.weight(0.5f))
    }
}
