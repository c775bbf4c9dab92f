/*
 * Draws grey skeleton placeholders in the theme's skeleton colour, to stand in for content that is
 * still loading. Circle paints a filled circle on a padded canvas, and LargeCircle and SmallCircle
 * fix its diameter at 32 and 16 dp. EmptyLoadingCard builds a bordered card row with optional
 * circles, and emptyLoadingCard builds a bare menu row. LoadingButton paints a rounded rectangle
 * whose height follows from its width.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import theme.AppTheme

@Composable
internal fun Circle(color: Color, size: Int) {
    // Padding comes before size, so the circle keeps the full diameter while the padding adds
    // space around it: for size 32 and spacing s, the canvas takes 32 + 2s dp.
    Canvas(
        modifier = Modifier
            .padding(AppTheme.dimens.spacing)
            .size(size.dp)
    ) {
        drawCircle(color = color)
    }
}

@Composable
internal fun EmptyLoadingCard(modifier: Modifier = Modifier,
                     showLargeCircle: Boolean, showSmallCircle: Boolean, height: Int = 44) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimens.spacing,
                top = AppTheme.dimens.topPadding,
                end = AppTheme.dimens.spacing,
                bottom = AppTheme.dimens.bottomPadding
            ),
        border = BorderStroke(1.dp, AppTheme.colors.border),
    ) {
        // The caller's modifier styles this inner row, not the card. The row is at least 44 dp
        // tall by default but can grow taller.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = height.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showLargeCircle) {
                LargeCircle(AppTheme.colors.skeleton)
            }
            // The weighted spacer takes all leftover width, so the large circle stays at the start
            // and the small circle at the end, whichever ones are shown.
            Spacer(modifier = Modifier.weight(1f))
            if (showSmallCircle) {
                SmallCircle(AppTheme.colors.skeleton)
            }
        }
    }
}

/**
 * A menu row's placeholder while the menu loads: the label's bar drawn with the caller's (loading) modifier, the
 * trailing icon's circle when [isTrailingIconVisible] and a divider under the row when [isDivider].
 */
@Composable
internal fun emptyLoadingCard(modifier: Modifier = Modifier, isTrailingIconVisible: Boolean, isDivider: Boolean, height: Int = 44) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = height.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted bar is measured after the unweighted circle, so it fills whatever width
            // the circle leaves.
            Box(modifier = modifier.weight(1f).height(16.dp))
            if (isTrailingIconVisible) {
                SmallCircle(AppTheme.colors.skeleton)
            }
        }
        if (isDivider) {
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }
}

@Composable
internal fun LargeCircle(color: Color) {
    Circle(color , 32)
}

// Rounded-rectangle placeholder filling the canvas
@Composable
internal fun LoadingButton(color: Color, modifier: Modifier) {
    val cornerRadius = AppTheme.dimens.cornerRadius
    // The aspect ratio makes the height equal to width / 3.4; for example, a 170 dp width gives a
    // 50 dp height.
    return Canvas(modifier = modifier.aspectRatio(3.4f)) {
        drawPath(
            Path().apply {
                // The rectangle runs from the origin to the full canvas size, so the shape fills
                // the canvas. The dp corner radius is converted to pixels inside the draw scope.
                addRoundRect(
                    RoundRect(
                        rect = Rect(offset = Offset.Zero, size = this@Canvas.size),
                        cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
                    )
                )
            },
            color)
    }
}

@Composable
internal fun SmallCircle(color: Color) {
    Circle(color , 16)
}
