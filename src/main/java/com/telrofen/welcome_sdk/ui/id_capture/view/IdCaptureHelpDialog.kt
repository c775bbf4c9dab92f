/*
 * Builds the ID capture help dialog: a rounded panel with a close button, a heading and subtitle,
 * a swipeable carousel of four tip cards, a row of dots that follows the carousel, a scan button
 * and an optional manual photo link. The dialog creates one LazyListState and passes that same
 * instance to both HelpCarousel and DotIndicators, so scrolling the carousel decides which dot is
 * highlighted. The three callbacks are only forwarded to click handlers, and the remembered list
 * state is the only state held here.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.telrofen.welcome_obf.ActiveDotColor
import com.telrofen.welcome_obf.HelpCarouselItem
import com.telrofen.welcome_obf.InactiveDotColor
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeCloseButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Every callback defaults to a no-op, so a caller can leave out any of them. Passing
 * showManualPhotoButton as false removes both the manual photo link and the spacer after it.
 */
@Composable
fun IdCaptureHelpDialog(
    onClose: () -> Unit = {},
    onScan: () -> Unit = {},
    onManualPhoto: () -> Unit = {},
    showManualPhotoButton: Boolean = true,
) {
    IncodeThemePreview {
        // The padding is applied before fillMaxWidth(0.9f), so 90% is taken of the width left
        // after padding. For example, 400dp minus 28dp of padding leaves 372dp, and the panel is
        // 334.8dp wide, with the rounded background drawn at that size.
        Box(
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 60.dp)
                .fillMaxWidth(0.9f)
                .background(IncodeTheme.colorScheme.surfaceNeutralLight, RoundedCornerShape(30.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The close button is placed first, so the Column is drawn over it in the Box. The
            // Column's 40dp top padding leaves space at the top of the panel.
            IncodeCloseButton(onClick = onClose)
            Column(
                modifier = Modifier.padding(top = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.onboard_sdk_id_capture_help_title),
                    modifier = Modifier
                        .semantics {
                            // Marks the title as a heading in the semantics tree, so accessibility
                            // services can treat it as one when navigating.
                            heading()
                        },
                    style = IncodeTheme.typography.h2,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(R.string.onboard_sdk_id_capture_help_subtitle),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    style = IncodeTheme.typography.h5Secondary,
                    textAlign = TextAlign.Center,
                )
                // The weighted spacers share leftover height in the ratio 0.2 : 0.3 : 0.1 : 0.05 :
                // 0.1. With the link shown, the weights total 0.75, so this spacer gets about 27%
                // of the leftover. With the link hidden, the total is 0.65 and this spacer gets
                // about 31%.
                Spacer(modifier = Modifier.weight(0.2f))
                // painterResource and stringResource are composable calls, so the list is built
                // during composition and rebuilt on each recomposition. Its order sets both the
                // carousel order and the dot indices 0 to 3.
                val cardItems = listOf(
                    HelpCarouselItem(
                        image = painterResource(R.drawable.onboard_sdk_id_capture_help_align),
                        title = stringResource(R.string.onboard_sdk_id_capture_help_align_title),
                        subtitle = stringResource(R.string.onboard_sdk_id_capture_help_align_subtitle),
                    ),
                    HelpCarouselItem(
                        image = painterResource(R.drawable.onboard_sdk_id_capture_help_blur),
                        title = stringResource(R.string.onboard_sdk_id_capture_help_blur_title),
                        subtitle = stringResource(R.string.onboard_sdk_id_capture_help_blur_subtitle),
                    ),
                    HelpCarouselItem(
                        image = painterResource(R.drawable.onboard_sdk_id_capture_help_glare),
                        title = stringResource(R.string.onboard_sdk_id_capture_help_glare_title),
                        subtitle = stringResource(R.string.onboard_sdk_id_capture_help_glare_subtitle),
                    ),
                    HelpCarouselItem(
                        image = painterResource(R.drawable.onboard_sdk_id_capture_help_dark),
                        title = stringResource(R.string.onboard_sdk_id_capture_help_darkness_title),
                        subtitle = stringResource(R.string.onboard_sdk_id_capture_help_darkness_subtitle),
                    ),
                )
                // The remembered state keeps the scroll position across recompositions. Sharing
                // this one instance is what links the dots to the carousel.
                val lazyListState = rememberLazyListState()
                HelpCarousel(cardItems = cardItems, state = lazyListState)
                Spacer(modifier = Modifier.weight(0.3f))
                // The dot count comes from cardItems.size, so dots and cards stay equal in number
                // if the list changes.
                DotIndicators(state = lazyListState, count = cardItems.size)
                Spacer(modifier = Modifier.weight(0.1f))
                IncodeButton(
                    modifier = Modifier
                        .padding(start = 22.dp, end = 22.dp)
                        .fillMaxWidth(),
                    onClick = onScan,
                    text = stringResource(R.string.onboard_sdk_id_capture_lets_scan),
                )
                Spacer(modifier = Modifier.weight(0.05f))
                if (showManualPhotoButton) {
                    Text(
                        text = stringResource(R.string.onboard_sdk_id_capture_help_manual_photo_button_text),
                        modifier = Modifier.clickable(
                            role = Role.Button,
                            onClick = onManualPhoto,
                        ),
                        style = IncodeTheme.typography.buttonDefaultU.copy(color = IncodeTheme.colorScheme.linkTextDefault),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.weight(0.1f))
                }
            }
        }
    }
}

/**
 * Shows the items in a horizontally scrolling row that snaps to items after a fling, with each
 * card's width derived from the screen width.
 */
@Composable
private fun HelpCarousel(
    cardItems: List<HelpCarouselItem>,
    state: LazyListState,
) {
    // screenWidthDp is the width of the whole screen, not of the dialog. For example, a 400dp
    // screen gives cards 400 − 2 × 30 = 340dp wide, no matter how wide the panel around the
    // carousel is.
    val configuration = LocalConfiguration.current
    val horizontalCarouselPadding = 30.dp
    // Each card spans the screen width minus the carousel padding on both sides
    val cardWidth = configuration.screenWidthDp.dp - horizontalCarouselPadding * 2
    val itemSpacing = 10.dp

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentPadding insets the first and last cards by 30dp while the other items can still
        // scroll through that padding. The snap fling behaviour uses the shared state, so after a
        // fling the row settles on an item instead of stopping between cards.
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = horizontalCarouselPadding),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = state),
        ) {
            // mergeDescendants makes each card a single accessibility node. Because the image has
            // a null content description, only the title and subtitle are announced.
            items(cardItems) { item ->
                Card(
                    modifier = Modifier
                        .width(cardWidth)
                        .semantics(mergeDescendants = true) { },
                ) {
                    Image(
                        painter = item.image,
                        contentDescription = null,
                    )
                    // Titles and subtitles are each limited to two lines and end with an ellipsis,
                    // so long translations cannot make a card taller than that text allows.
                    Text(
                        text = item.title,
                        modifier = Modifier
                            .padding(top = 20.dp, bottom = 4.dp)
                            .fillMaxWidth(),
                        style = IncodeTheme.typography.h5,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    Text(
                        text = item.subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = IncodeTheme.typography.h5Secondary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}

/**
 * Draws one dot per index from 0 to count − 1 and highlights the dot whose index equals the
 * state's firstVisibleItemIndex.
 */
@Composable
private fun DotIndicators(
    modifier: Modifier = Modifier,
    state: LazyListState,
    count: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { iteration ->
            val color = if (state.firstVisibleItemIndex == iteration)
                ActiveDotColor
            else
                InactiveDotColor
            // Each dot is an 8dp circle with 6dp of padding on either side, so the centres of
            // neighbouring dots are 20dp apart.
            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}
