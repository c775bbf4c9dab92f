package com.telrofen.camera.analysis

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Analyzer for a camera that only previews and captures: frames are not analysed and no events come.
 */
class StubFrameAnalyzer<T : AnalysisEvent> : FrameAnalyzer<T> {
    override val events: Flow<T> = emptyFlow()

    override fun processBitmap(bitmap: Bitmap) = Unit
}
