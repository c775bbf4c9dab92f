package com.telrofen.camera.analysis.face

import android.graphics.Bitmap

/**
 * Analysis state and result
 */
class FaceCapture(
    config: FaceAnalyzer.Config,
    bitmap: Bitmap
) {

    /**
     * Analysis configuration
     */
    val config: FaceAnalyzer.Config = config

    /**
     * Image to analyze
     */
    val bitmap: Bitmap = bitmap

    /**
     * Processed image
     */
    var processedBitmap: Bitmap? = null

    /**
     * Current analysis step info
     */
    var info: FaceCaptureInfo = FaceCaptureInfo()
        private set

    /**
     * Updates current [info] with new state
     */
    fun updateInfo(block: FaceCaptureInfo.() -> FaceCaptureInfo) {
        // The block's return value replaces info entirely; this is the only way info changes from
        // outside.
        info = info.block()
    }
}
