/*
 * Shows an attachment full screen, centered and filling the available space, with zooming on and
 * no border or placeholder. Both AttachmentViewport overloads wrap AttachmentContent in a
 * BoxWithConstraints container so the measured maximum width and height become the content's
 * container size. The overloads pass identical settings and differ only in the attachment's static
 * type.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentContent
import java.io.File

@Composable
private fun AttachmentPreviewContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    // BoxWithConstraints is used because its scope exposes the incoming constraints that the
    // viewports read.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
        content = content,
    )
}

@Composable
internal fun AttachmentViewport(
    modifier: Modifier = Modifier,
    file: File,
    onZoomChanged: (Float) -> Unit,
    onClick: () -> Unit,
    mimeType: String? = null,
) {
    AttachmentPreviewContainer(modifier = modifier) {
        // Only the zoom value reaches onZoomChanged, and the other two callback arguments are
        // dropped; containerSize comes from the maximum constraints, so a viewport given at most
        // 1080 by 1920 pixels passes IntSize(1080, 1920).
        AttachmentContent(
            attachment = file,
            placeholder = null,
            mimeType = mimeType,
            isFullScreen = true,
            showBorder = false,
            isZoomable = true,
            containerSize = IntSize(constraints.maxWidth, constraints.maxHeight),
            onZoomChanged = { zoom, _, _ -> onZoomChanged(zoom) },
            onClick = onClick,
        )
    }
}

/**
 * Accepts any attachment object, including null, and hands it to AttachmentContent unchanged.
 */
@Composable
internal fun AttachmentViewport(
    modifier: Modifier = Modifier,
    attachment: Any?,
    onZoomChanged: (Float) -> Unit,
    onClick: () -> Unit,
    mimeType: String? = null,
) {
    AttachmentPreviewContainer(modifier = modifier) {
        AttachmentContent(
            attachment = attachment,
            placeholder = null,
            mimeType = mimeType,
            isFullScreen = true,
            showBorder = false,
            isZoomable = true,
            containerSize = IntSize(constraints.maxWidth, constraints.maxHeight),
            onZoomChanged = { zoom, _, _ -> onZoomChanged(zoom) },
            onClick = onClick,
        )
    }
}
