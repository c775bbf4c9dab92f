/*
 * Holds the zoom, rotation and pan change computed from one pointer event by Compose's
 * transform-gesture helpers; zoomChange is a scale factor where 1 means no change, rotationChange
 * is in degrees, and panChange is the centroid movement.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent

private data class TransformDiffState(
    val zoomChange: Float,
    val rotationChange: Float,
    val panChange: Offset
) {
    /**
     * Each field takes the matching transform-gesture value computed from this single event.
     */
    constructor(event: PointerEvent): this(
        zoomChange = event.calculateZoom(),
        rotationChange = event.calculateRotation(),
        panChange = event.calculatePan()
    )
}
