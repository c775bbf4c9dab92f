/*
 * Builds the Compose pieces of a document capture screen: a bordered capture frame that shows an
 * optional image, a thumbnail card that shows a captured image or a fallback file icon above a
 * label, and a row with an encryption disclaimer. The frame and the card animate their colour over
 * 300 ms and pass their modifier chains through sharedElementModifier. That helper reads the two
 * composition locals at the end of the file, so the frame and card join a shared element
 * transition only when a caller provides both scopes. Otherwise they lay out as plain boxes. The
 * dp constants keep the sizes and corners of these elements in one place.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

@Composable
internal fun ColumnScope.DocCaptureFrame(
    image: ImageBitmap?,
    aspectRatio: Float,
    borderColor: Color,
    modifier: Modifier = Modifier,
) {
    // Animating the colour makes a change of borderColor, such as from a neutral to a warning
    // colour, fade over 300 ms instead of snapping.
    val animatedBorderColor by animateColorAsState(
        targetValue = borderColor,
        animationSpec = tween(300),
        label = "DocCaptureFrameBorderColor",
    )

    // Order matters here: the size bounds, weight(1f) and aspectRatio come before the shared
    // element so the transition works on the final bounds. weight is only available in
    // ColumnScope, which is why this is a ColumnScope extension. clip comes before border so an
    // image is cut to the rounded corners and the border is drawn at its edge.
    val sharedModifier = modifier
        .widthIn(max = DocCaptureFrameMaxWidth)
        .heightIn(min = DocCaptureFrameMinHeight, max = DocCaptureFrameMaxHeight)
        .weight(1f)
        .aspectRatio(aspectRatio)
        .then(Modifier.sharedElementModifier(key = "doc-capture-frame"))
        .clip(RoundedCornerShape(DocCaptureFrameCornerRadius))
        .border(
            width = DocCaptureFrameBorderWidth,
            color = animatedBorderColor,
            shape = RoundedCornerShape(DocCaptureFrameCornerRadius),
        )

    Box(
        modifier = sharedModifier,
    ) {
        // With a null image the frame is an empty bordered box. FillBounds stretches the bitmap to
        // the frame, so a bitmap whose ratio differs from aspectRatio is distorted, not cropped.
        if (image != null) {
            Image(
                bitmap = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}

@Composable
internal fun DocumentThumbnailCard(
    image: ImageBitmap?,
    thumbnailLabel: String?,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    val animatedBackgroundColor by animateColorAsState(
        targetValue = backgroundColor,
        animationSpec = tween(300),
        label = "DocumentThumbnailCardBackground",
    )

    // The card's own modifier comes first. Padding is applied after the background and border, so
    // the 24 dp by 32 dp inset sits inside the coloured, bordered card. Merging descendants makes
    // the thumbnail and label one accessibility node, and with both images undescribed the label
    // is the text that is read.
    val sharedModifier = modifier
        .then(Modifier.sharedElementModifier(key = "doc-thumbnail-card"))
        .clip(RoundedCornerShape(DocCaptureCardCornerRadius))
        .background(color = animatedBackgroundColor)
        .border(
            width = 1.dp,
            color = IncodeTheme.colorScheme.borderNeutral100,
            shape = RoundedCornerShape(DocCaptureCardCornerRadius),
        )
        .padding(horizontal = DocCaptureCardPaddingH, vertical = DocCaptureCardPaddingV)
        .semantics(mergeDescendants = true) { }

    Column(
        modifier = sharedModifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .width(DocCaptureThumbnailWidth)
                .height(DocCaptureThumbnailHeight)
                .clip(RoundedCornerShape(DocCaptureThumbnailCornerRadius))
                .border(
                    width = 1.dp,
                    color = IncodeTheme.colorScheme.borderNeutral100,
                    shape = RoundedCornerShape(DocCaptureThumbnailCornerRadius),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Fit keeps the bitmap's proportions inside the 120 by 160 dp box. For example, a 160
            // by 120 landscape bitmap is scaled to 120 by 90 dp and centred.
            if (image != null) {
                Image(
                    bitmap = image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.onboard_sdk_ic_browse_file_v2),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconSecondary),
                )
            }
        }
        // A null label becomes an empty Text, which still takes its row below the 24 dp gap.
        Text(
            text = thumbnailLabel.orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            style = IncodeTheme.typography.h5,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
internal fun EncryptedRow(modifier: Modifier = Modifier) {
    // Putting the 8 dp padding before the caller's modifier keeps that padding outside anything
    // the caller adds, so a background passed in does not cover it.
    val alto = Modifier
        .padding(vertical = 8.dp)
        .then(modifier)
        .semantics(mergeDescendants = true) { }

    Row(
        alto,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.onboard_sdk_ic_encrypted),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconNeutral800),
        )
        Text(
            text = stringResource(R.string.onboard_sdk_id_capture_encrypted_photos_disclaimer),
            color = IncodeTheme.colorScheme.textBodyPrimary,
            style = IncodeTheme.typography.paragraphMedium,
        )
    }
}

// Applies a shared element transition only when both scopes are provided.
@Composable
private fun Modifier.sharedElementModifier(key: String): Modifier {
    val sharedTransitionScope = LocalDocCaptureSharedTransitionScope.current
    val animatedVisibilityScope = LocalDocCaptureAnimatedVisibilityScope.current
    if (sharedTransitionScope != null && animatedVisibilityScope != null) {
        // sharedElement and rememberSharedContentState are members of SharedTransitionScope, so
        // they are called inside with(). this@sharedElementModifier is the Modifier receiver being
        // extended. The transition pairs elements across the two visibility states by equal keys.
        return with(sharedTransitionScope) {
            this@sharedElementModifier.sharedElement(
                rememberSharedContentState(key = key),
                animatedVisibilityScope = animatedVisibilityScope,
            )
        }
    }
    // Without both scopes the receiver is returned unchanged, so the caller's chain continues as
    // ordinary layout.
    return this
}

/**
 * Previews the card with a null image, showing the tinted fallback icon.
 */
@Preview
@Composable
private fun PreviewDocumentThumbnailCardFallback() {
    IncodeThemePreview {
        DocumentThumbnailCard(
            image = null,
            thumbnailLabel = "Document preview",
            backgroundColor = Color.Transparent,
        )
    }
}

@Preview
@Composable
private fun PreviewDocumentThumbnailCardWithBitmap() {
    IncodeThemePreview {
        // An empty 120 by 160 bitmap matches the thumbnail box size, so Fit fills it exactly.
        DocumentThumbnailCard(
            image = ImageBitmap(width = 120, height = 160),
            thumbnailLabel = "Scanned front side",
            backgroundColor = Color.Transparent,
        )
    }
}

/**
 * Bounds for DocCaptureFrame: the frame width stays within 420 dp and its height between 300 and
 * 600 dp.
 */
val DocCaptureFrameMinHeight = 300.dp
val DocCaptureFrameMaxHeight = 600.dp
val DocCaptureFrameMaxWidth = 420.dp
val DocCaptureFrameCornerRadius = 16.dp
val DocCaptureFrameBorderWidth = 4.dp
val DocCaptureCardCornerRadius = 24.dp
val DocCaptureCardPaddingH = 24.dp
val DocCaptureCardPaddingV = 32.dp
val DocCaptureThumbnailWidth = 120.dp
val DocCaptureThumbnailHeight = 160.dp
val DocCaptureThumbnailCornerRadius = 8.dp
/**
 * Both locals default to null, so screens that provide no CompositionLocalProvider get no shared
 * element transition. compositionLocalOf recomposes only the readers when a provided value
 * changes.
 */
val LocalDocCaptureSharedTransitionScope = compositionLocalOf<SharedTransitionScope?> { null }
val LocalDocCaptureAnimatedVisibilityScope = compositionLocalOf<AnimatedVisibilityScope?> { null }
