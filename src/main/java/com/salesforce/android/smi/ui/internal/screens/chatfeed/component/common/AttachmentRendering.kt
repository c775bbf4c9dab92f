/*
 * Shows an attachment image through Coil's AsyncImage and tints it with the disabled-icon colour
 * until a load succeeds. The second overload adds double-tap zoom and multi-pointer zoom, rotate
 * and pan gestures. When all three gesture flags are false, it hands off to the plain overload.
 * Scale, rotation and offset live in remembered state that drives a graphicsLayer and is reported
 * through onTransformChanged. The private helpers return either the clamped new value or the
 * unchanged one, depending on their flag.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.salesforce.android.smi.ui.internal.common.domain.extensions.detectMultiplePointerTransformGestures
import imageloader.imageLoader
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

@Composable
internal fun AttachmentRendering(
    modifier: Modifier = Modifier,
    model: Any?,
    contentScale: ContentScale = ContentScale.FillWidth,
    placeholder: Painter? = MaterialTheme.icons.placeholderImageIcon,
    error: Painter? = placeholder,
    contentDescription: String? = null,
) {
    // Stays false until Coil reports success, so the placeholder and any error painter keep the
    // tint; it is never reset to false.
    var loaded by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val loader = context.imageLoader()
    // A null model gives a null request instead of a builder call with null data.
    val imageRequest = model?.let { ImageRequest.Builder(context).data(it).crossfade(true).build() }
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = loader,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        contentScale = contentScale,
        colorFilter = if (!loaded) ColorFilter.tint(MaterialTheme.extendedTheme.common.iconDisabled) else null,
        onSuccess = { loaded = true },
    )
}

/**
 * Transformable variant; containerSize bounds the pan range, and maxScale must be at least 1, or
 * coerceIn throws.
 */
@Composable
@Suppress("LongMethod")
internal fun AttachmentRendering(
    modifier: Modifier = Modifier,
    model: Any?,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: Painter? = MaterialTheme.icons.placeholderImageIcon,
    error: Painter? = placeholder,
    contentDescription: String? = null,
    zoomable: Boolean,
    rotatable: Boolean,
    pannable: Boolean,
    containerSize: IntSize,
    onTransformChanged: ((Float, Offset, Float) -> Unit)? = null,
    onClick: () -> Unit = {},
    maxScale: Float = 4f,
) {
    val interactionSource = remember { MutableInteractionSource() }
    var loaded by remember { mutableStateOf(false) }

    // This branch ignores the gesture parameters and onClick, so taps do nothing here.
    if (!zoomable && !rotatable && !pannable) {
        AttachmentRendering(
            modifier = modifier,
            model = model,
            contentScale = contentScale,
            placeholder = placeholder,
            error = error,
            contentDescription = contentDescription,
        )
    } else {
        val context = LocalContext.current
        val containerWidth = containerSize.width
        val containerHeight = containerSize.height

        // These remembers sit inside the else branch, so toggling all flags off and back on starts
        // again from identity.
        var scale by remember { mutableFloatStateOf(1f) }
        var rotation by remember { mutableFloatStateOf(0f) }
        var offset by remember { mutableStateOf(Offset.Zero) }
        var size by remember { mutableStateOf(IntSize.Zero) }

        // Keyed on all three values, so the callback fires once with (1, Zero, 0) on entry and
        // again after each change; note the argument order is scale, offset, rotation.
        LaunchedEffect(scale, rotation, offset) {
            onTransformChanged?.invoke(scale, offset, rotation)
        }

        val loader = context.imageLoader()

        val imageModifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onDoubleClick = {
                    // Double tap resets a zoomed image, otherwise zooms in
                    if (scale > 1f) {
                        // Rotation and offset are cleared along with scale, so the reset image is
                        // centred and upright.
                        rotation = 0f
                        offset = Offset.Zero
                        scale = 1f
                    } else {
                        // From scale 1 this gives 2, or maxScale if that is lower, for example
                        // 1.5.
                        scale = (scale * 2).coerceIn(1f, maxScale)
                    }
                },
                onClick = { onClick() },
            )
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                translationX = offset.x,
                translationY = offset.y,
                rotationZ = rotation,
            )
            .pointerInput(containerWidth, containerHeight) {
                // Keys restart the detector when the container changes, because the gesture lambda
                // captures containerWidth and containerHeight. A single pointer at scale 1 fails
                // the predicate, so that drag is left unconsumed.
                detectMultiplePointerTransformGestures(
                    // Only take the gesture when zoomed in or when two pointers are down
                    predicate = { event -> scale > 1f || event.changes.size == 2 },
                    shouldConsume = true,
                    onGesture = { _, pan, zoom, rotationChange ->
                        scale = calculateScale(zoomable, scale, zoom, maxScale)
                        rotation = calculateRotation(rotatable, rotation, rotationChange)
                        offset = calculateOffset(pannable, offset, pan, scale, size, containerWidth, containerHeight)
                    },
                )
            }
            .onSizeChanged { size = it }

        val imageRequest = model?.let { ImageRequest.Builder(context).data(it).crossfade(true).build() }

        AsyncImage(
            model = imageRequest,
            contentDescription = contentDescription,
            imageLoader = loader,
            modifier = imageModifier,
            placeholder = placeholder,
            error = error,
            contentScale = contentScale,
            colorFilter = if (!loaded) ColorFilter.tint(MaterialTheme.extendedTheme.common.iconDisabled) else null,
            onSuccess = { loaded = true },
        )
    }
}

// Moves the image by the scaled pan and limits the offset to a range that grows with the scale.
private fun calculateOffset(
    pannable: Boolean,
    offset: Offset,
    pan: Offset,
    scale: Float,
    size: IntSize,
    containerWidth: Int,
    containerHeight: Int,
): Offset {
    // At scale 1 the scaleFactor is 0, so both limits are 0 and the offset snaps to zero. With
    // size 1000x800, a 1000x1000 container and scale 2, maxX is (1000-0)*1/2=500 and maxY is
    // (800-100)*1/2=350. size comes from onSizeChanged and is the unscaled layout size. The
    // coerceAtMost/coerceAtLeast pair keeps the lower bound at or below the upper one, so a
    // negative limit pins that axis to 0 instead of throwing.
    if (pannable) {
        val newOffset = offset + pan * scale
        val scaleFactor = scale - 1
        val maxX = (size.width - (containerWidth - size.width) / 2f) * scaleFactor / 2f
        val maxY = (size.height - (containerHeight - size.height) / 2f) * scaleFactor / 2f
        val offsetX = newOffset.x.coerceIn((-maxX).coerceAtMost(0f), maxX.coerceAtLeast(0f))
        val offsetY = newOffset.y.coerceIn((-maxY).coerceAtMost(0f), maxY.coerceAtLeast(0f))
        return Offset(offsetX, offsetY)
    }
    return offset
}

/**
 * The angle accumulates without wrapping, so it can grow past 360 degrees.
 */
private fun calculateRotation(rotatable: Boolean, rotation: Float, rotationChange: Float): Float =
    if (rotatable) rotation + rotationChange else rotation

/**
 * For example, scale 3 with zoom 2 gives 6, which clamps to 4 when maxScale is 4.
 */
private fun calculateScale(zoomable: Boolean, scale: Float, zoom: Float, maxScale: Float): Float {
    if (zoomable) {
        return (scale * zoom).coerceIn(1f, maxScale)
    }
    return scale
}
