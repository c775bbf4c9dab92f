package com.telrofen.camera.analysis

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow

/**
 * Analyses camera frames and reports its events on [events].
 */
interface FrameAnalyzer<T : AnalysisEvent> {
    val events: Flow<T>

    /** Analyses one frame. */
    fun processBitmap(bitmap: Bitmap)
}
