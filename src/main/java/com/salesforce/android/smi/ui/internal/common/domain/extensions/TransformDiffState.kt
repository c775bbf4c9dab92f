package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.gestures.v_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.n_2

private data class TransformDiffState(
    val zoomChange: Float,
    val rotationChange: Float,
    val panChange: Offset
) {
    /**
     * Each field takes the matching v_2 value computed from this single event.
     */
    constructor(event: n_2): this(
        zoomChange = v_2.f(event),
        rotationChange = v_2.e(event),
        panChange = v_2.d(event)
    )
}
