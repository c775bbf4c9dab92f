/*
 * Renders a small icon from a string that is either a web URL or a key for a local drawable, and
 * draws nothing when the string is null, empty or unresolvable. Remote images go through a Coil
 * request with memory caching and crossfade. Local keys are resolved by
 * ResponsibleGamingIconMapper to a resource id. The second overload passes one padding value to
 * all four sides of the first.
 */
package com.cylanix.libs.prirovo.ui.composables

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.cylanix.libs.prirovo.ui.composables.utils.conditional
import evlefen.ResponsibleGamingIconMapper
import theme.AppTheme

@Composable
internal fun IconComponent(
    icon: String?,
    hasBackground: Boolean,
    size: Dp = 16.dp,
    paddingStart: Dp = AppTheme.dimensions.spacingSmaller,
    paddingTop: Dp = AppTheme.dimensions.spacingSmaller,
    paddingEnd: Dp = AppTheme.dimensions.spacingSmaller,
    paddingBottom: Dp = AppTheme.dimensions.spacingSmaller,
    tint: Color = Color.Unspecified,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    // Returning here emits no composable, so the caller's layout reserves no space for the icon.
    if (icon.isNullOrEmpty()) return
    // Web URLs are loaded remotely; any other value must map to a local drawable, otherwise nothing is drawn
    val painter = if (Patterns.WEB_URL.matcher(icon).matches()) {
        rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .memoryCachePolicy(coil.request.CachePolicy.ENABLED)
                .data(data = icon)
                .apply {
                    crossfade(true)
                }.build()
        )
    } else {
        // The elvis return exits the whole composable, so the Icon call below is skipped.
        painterResource(
            ResponsibleGamingIconMapper.INSTANCE.resolveIcon(icon) ?: return
        )
    }
    Icon(
        contentDescription = contentDescription,
        modifier = modifier
            .conditional(hasBackground) {
                background(
                    color = AppTheme.colors.graySlateLevel10,
                    shape = CircleShape,
                )
            }
            .padding(
                start = paddingStart,
                top = paddingTop,
                end = paddingEnd,
                bottom = paddingBottom,
            )
            .size(size),
        painter = painter,
        tint = tint,
    )
}

/**
 * Convenience overload for equal padding on all sides.
 */
@Composable
internal fun IconComponent(
    icon: String?,
    hasBackground: Boolean,
    size: Dp = 16.dp,
    paddingAll: Dp = AppTheme.dimensions.spacingSmaller,
    tint: Color = Color.Unspecified,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    IconComponent(
        icon = icon,
        hasBackground = hasBackground,
        size = size,
        paddingStart = paddingAll,
        paddingTop = paddingAll,
        paddingEnd = paddingAll,
        paddingBottom = paddingAll,
        tint = tint,
        contentDescription = contentDescription,
        modifier = modifier,
    )
}
