package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.ui.geometry.Offset

/**
 * State tracked while detecting a transform gesture.
 */
private data class TransformGestureState(
    val touchSlop: Float,
    val shouldConsume: Boolean,
    val panZoomLock: Boolean,
    var rotation: Float = 0f,
    var zoom: Float = 1f,
    var pan: Offset = Offset.c(),
    var pastTouchSlop: Boolean = false,
    var lockedToPanZoom: Boolean = false,
)
