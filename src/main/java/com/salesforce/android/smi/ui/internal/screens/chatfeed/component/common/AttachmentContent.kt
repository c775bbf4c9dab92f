/*
 * Draws an attachment either as a file icon or through AttachmentRendering. A shared modifier adds
 * full-size filling and the outline border before either branch. A null attachment takes the icon
 * branch. Otherwise the model is handed on with zoom and pan both following isZoomable and
 * rotation always off.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntSize
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

/**
 * An attachment's content: the image (or page) loaded from [attachment], zoomable when [isZoomable]; without a
 * model, the file icon of its [mimeType].
 */
@Composable
internal fun AttachmentContent(
    attachment: Any?,
    placeholder: Painter?,
    mimeType: String?,
    isFullScreen: Boolean,
    showBorder: Boolean,
    isZoomable: Boolean,
    containerSize: IntSize,
    onZoomChanged: (Float, Offset, Float) -> Unit,
    onClick: () -> Unit,
) {
    // Fill comes before border, so when both apply, the border outlines the full-size area.
    val modifier = Modifier
        .then(if (isFullScreen) Modifier.fillMaxSize() else Modifier)
        .then(if (showBorder) Modifier.border(Dimens.Strokes.thinStroke, MaterialTheme.extendedTheme.colors.outline) else Modifier)
    if (attachment == null) {
        // The file icon shows only when the mime type matches a SupportedFileType. A null or
        // unknown type gets the placeholder image icon instead. The icon has a fixed huge size,
        // and a tap on it calls onClick.
        Icon(
            if (mimeType?.let { SupportedFileType.findByType(it) } != null) MaterialTheme.icons.fileIcon else MaterialTheme.icons.placeholderImageIcon,
            contentDescription = mimeType,
            modifier = modifier.size(Dimens.Sizes.huge).clickable(onClick = onClick),
        )
    } else {
        // When placeholder is null, the theme's placeholder image icon is passed in its place, so
        // AttachmentRendering always receives a painter.
        AttachmentRendering(
            modifier = modifier,
            model = attachment,
            placeholder = placeholder ?: MaterialTheme.icons.placeholderImageIcon,
            zoomable = isZoomable,
            rotatable = false,
            pannable = isZoomable,
            containerSize = containerSize,
            onTransformChanged = onZoomChanged,
            onClick = onClick,
        )
    }
}
