/*
 * Supplies Compose modifier helpers: a click handler with no visual indication, a switch between a
 * caller-built modifier and a thin-stroke size, and a multi-pointer pan, zoom and rotation
 * detector. For each pointer event the detector builds a TransformDiffState of per-event changes,
 * adds them into one TransformGestureState until touch slop is passed, then reports deltas to
 * onGesture and optionally consumes the moves. A fresh TransformGestureState is made for each
 * gesture, so slop and lock decisions never carry over between gestures.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import smi.ui.theme.Dimens
import kotlin.math.PI
import kotlin.math.abs

/**
 * Makes a View or Composable clickable without displaying an indication
 * when clicked.
 */
internal fun Modifier.subtleClickable(
    onClick: () -> Unit,
): Modifier = composed {
    // remember keeps one interaction source across recompositions, which is why the body sits
    // inside composed.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = mutableInteractionSource,
        indication = null,
        onClick = onClick,
    )
}

/**
 * Adjust a view's visibility based on a condition.
 *
 * If a condition a Modifier's visible lambda will be invoked. Otherwise sets
 * Modifier's size to the thin stroke dimension.
 */
internal fun Modifier.conditionalModifier(
    condition: () -> Boolean,
    visible: Modifier.() -> Modifier,
): Modifier = then(
    if (condition.invoke()) {
        // The lambda runs on a fresh Modifier rather than the receiver, and then appends its
        // result, so the receiver's chain is kept once, not twice.
        visible.invoke(Modifier)
    } else {
        Modifier.size(Dimens.Strokes.thinStroke)
    },
)

// region Transform

/**
 * Detects pan, zoom and rotation gestures and reports them to [onGesture]
 * as long as no change is consumed and [predicate] holds.
 */
@Suppress("CyclomaticComplexMethod")
internal suspend fun PointerInputScope.detectMultiplePointerTransformGestures(
    panZoomLock: Boolean = false,
    predicate: (PointerEvent) -> Boolean = { true },
    shouldConsume: Boolean = true,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
) {
    awaitEachGesture {
        val gestureState = TransformGestureState(
            touchSlop = viewConfiguration.touchSlop,
            shouldConsume = shouldConsume,
            panZoomLock = panZoomLock,
        )
        // Gestures start even when another handler already consumed the down event.
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            // Any consumed change or a false predicate ends this gesture's loop; awaitEachGesture
            // then waits for the next gesture.
            val canceled = event.changes.any { it.isConsumed } || !predicate(event)
            if (!canceled) {
                val diffState = TransformDiffState(event)
                updateTransformState(gestureState, event, diffState)
                notifyTransform(gestureState, event, diffState, onGesture)
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}

private fun updateConsumption(
    event: PointerEvent,
    gestureState: TransformGestureState,
) {
    // The slop test turns zoom and rotation into distances at the centroid radius. Example: zoom
    // 1.1 with centroid size 100 gives 10, and 10 degrees gives 10 * PI * 100 / 180, about 17.45,
    // both compared to touchSlop.
    val centroidSize = event.calculateCentroidSize(false)
    val effectiveZoom = (abs(1 - gestureState.zoom) * centroidSize)
    val effectiveRotation = abs(gestureState.rotation * PI.toFloat() * centroidSize / 180f)
    val effectivePan = gestureState.pan.getDistance()
    val isBeyondTouchSlop = effectiveZoom > gestureState.touchSlop ||
        effectiveRotation > gestureState.touchSlop ||
        effectivePan > gestureState.touchSlop
    if (isBeyondTouchSlop) {
        gestureState.pastTouchSlop = true
        // Decided once when slop is first passed: with panZoomLock set and rotation still under
        // slop, rotation is reported as zero for the rest of the gesture.
        gestureState.lockedToPanZoom = gestureState.panZoomLock &&
            effectiveRotation < gestureState.touchSlop
    }
}

private fun notifyTransform(
    gestureState: TransformGestureState,
    event: PointerEvent,
    diffState: TransformDiffState,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
) {
    if (gestureState.pastTouchSlop) {
        // useCurrent = false measures the centroid from the previous pointer positions.
        val centroid = event.calculateCentroid(useCurrent = false)
        val effectiveRotation = if (gestureState.lockedToPanZoom) 0f else diffState.rotationChange
        // Events with no rotation, a zoom of exactly 1 and no pan are not reported, but their
        // moves are still consumed below.
        if (effectiveRotation != 0f ||
            diffState.zoomChange != 1f ||
            diffState.panChange != Offset.Zero
        ) {
            onGesture(centroid, diffState.panChange, diffState.zoomChange, effectiveRotation)
        }
        // Consumption starts only after slop, so smaller movements stay available to other
        // handlers until then.
        consumePointerChanges(gestureState, event)
    }
}

private fun consumePointerChanges(
    transformState: TransformGestureState,
    event: PointerEvent,
) {
    if (transformState.shouldConsume) {
        event.changes.forEach { if (it.positionChanged()) it.consume() }
    }
}

private fun updateTransformState(
    gestureState: TransformGestureState,
    event: PointerEvent,
    diffState: TransformDiffState,
) {
    // Totals grow only until slop is passed; after that only per-event changes are used.
    if (!gestureState.pastTouchSlop) {
        gestureState.zoom *= diffState.zoomChange
        gestureState.rotation += diffState.rotationChange
        gestureState.pan += diffState.panChange
        updateConsumption(event, gestureState)
    }
}

/**
 * Each value is computed once from one event and shared by the update and notify steps.
 */
private class TransformDiffState(pointerEvent: PointerEvent) {
    val zoomChange = pointerEvent.calculateZoom()
    val rotationChange = pointerEvent.calculateRotation()
    val panChange = pointerEvent.calculatePan()
}

/**
 * Holds the running totals and slop flags; it is mutated in place by the helpers and lives for a
 * single gesture.
 */
private data class TransformGestureState(
    val touchSlop: Float,
    val shouldConsume: Boolean = true,
    val panZoomLock: Boolean,
    var zoom: Float = 1f,
    var rotation: Float = 0f,
    var pan: Offset = Offset.Zero,
    var pastTouchSlop: Boolean = false,
    var lockedToPanZoom: Boolean = false,
)

// endregion Transform

/**
 * Adjust a view's visibility.
 *
 * If a condition a Modifier's visible lambda will be invoked. Otherwise sets
 * Modifier's size to the thin stroke dimension.
 */
internal fun Modifier.visibleWhen(
    condition: Boolean,
    visible: Modifier.() -> Modifier,
): Modifier = conditionalModifier({ condition }, visible)
