/*
 * Draws icon buttons that sit inside a parent Box. The close, help and back variants each choose a
 * drawable, a localized description and an alignment, then hand off to IncodeIconButton. Close and
 * help take their alignment from the positions in LocalIncodeUxConfig, and help also derives its
 * inset defaults from its position. IncodeIconButton builds a single modifier chain, then draws a
 * tinted image centred in a box aligned within the parent.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.toAlignment

/**
 * The progress default of Float.MAX_VALUE becomes the traversal index, so screen readers reach
 * this button after siblings that have smaller indices.
 */
@Composable
fun BoxScope.IncodeCloseButton(
    color: Color = IncodeTheme.colorScheme.iconSecondary,
    topInset: Boolean = false,
    padding: PaddingValues? = null,
    progress: Float = Float.MAX_VALUE,
    onClick: () -> Unit
) {
    val config = LocalIncodeUxConfig.current
    IncodeIconButton(
        painter = painterResource(R.drawable.onboard_sdk_close_button),
        contentDescription = stringResource(R.string.onboard_sdk_id_scan_close_btn),
        alignment = config.closeButtonPosition.toAlignment(),
        onClick = onClick,
        topInset = topInset,
        tint = color,
        padding = padding,
        progress = progress
    )
}

/**
 * A top-positioned help button gets status-bar padding and a bottom-positioned one gets
 * navigation-bar padding. It passes no padding, so the 12.dp default applies.
 */
@Composable
fun BoxScope.IncodeHelpButton(
    color: Color = IncodeTheme.colorScheme.iconSecondary,
    topInset: Boolean = LocalIncodeUxConfig.current.helpButtonPosition.isTopPosition(),
    bottomInset: Boolean = LocalIncodeUxConfig.current.helpButtonPosition.isBottomPosition(),
    progress: Float = 0F,
    onClick: () -> Unit
) {
    val config = LocalIncodeUxConfig.current
    IncodeIconButton(
        painter = painterResource(R.drawable.onboard_sdk_help_button),
        contentDescription = stringResource(R.string.onboard_sdk_id_scan_help_btn),
        alignment = config.helpButtonPosition.toAlignment(),
        onClick = onClick,
        topInset = topInset,
        bottomInset = bottomInset,
        tint = color,
        progress = progress
    )
}

/**
 * The back button is always pinned to TopStart, with no insets and the default traversal index.
 */
@Composable
fun BoxScope.IncodeBackButton(
    color: Color = IncodeTheme.colorScheme.iconSecondary,
    onClick: () -> Unit
) {
    IncodeIconButton(
        painter = painterResource(R.drawable.onboard_sdk_back),
        contentDescription = stringResource(R.string.onboard_sdk_btn_back),
        alignment = Alignment.TopStart,
        onClick = onClick,
        tint = color
    )
}

@Composable
fun BoxScope.IncodeIconButton(
    painter: Painter,
    contentDescription: String,
    alignment: Alignment,
    onClick: () -> Unit,
    topInset: Boolean = false,
    bottomInset: Boolean = false,
    tint: Color? = null,
    padding: PaddingValues? = null,
    offset: DpOffset? = null,
    progress: Float = Float.MAX_VALUE
) {
    // The insets are added first, so they sit outside the clickable area and the system-bar
    // padding does not widen the touch target.
    var modifier: Modifier = Modifier
    if (topInset) {
        modifier = modifier.then(Modifier.statusBarsPadding())
    }
    if (bottomInset) {
        modifier = modifier.then(Modifier.navigationBarsPadding())
    }

    // Merging descendants exposes the button as a single node with this description. The Image
    // passes a null description, so it is not announced twice.
    modifier = modifier.semantics(mergeDescendants = true) {
        this.contentDescription = contentDescription
    }

    // The padding sits inside the clickable area and the size applies inside the padding. With the
    // default 12.dp, the touch area is 48 + 2 × 12 = 72 dp square.
    modifier = modifier
        .clickable(role = Role.Button, onClick = onClick)
        .padding(padding ?: PaddingValues(12.dp))
        .size(48.dp, 48.dp)

    // As the innermost layout modifier, the offset shifts the drawn content. The clickable, padded
    // area stays where it is.
    if (offset != null) {
        modifier = modifier.then(
            Modifier.offset(offset.x, offset.y)
        )
    }

    // Traversal index orders this node among its siblings, with smaller values read first.
    modifier = modifier.semantics {
        traversalIndex = progress
    }

    Box(
        modifier = modifier.align(alignment),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize fills the 48 dp box without affecting how it is measured. A null tint
        // skips the colour filter, so the drawable keeps its own colours.
        Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                colorFilter = tint?.let { ColorFilter.tint(it) }
            )
        }
    }
}
