/*
 * Holds the per-frame state that the analysis stages share: the config, the frame bitmap, the
 * detector result and the accumulated capture info.
 */
package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import com.telrofen.recogkit.IdCaptureKit

class DocumentAnalysisContext(val config: DocumentAnalyzer.Config, val bitmap: Bitmap) {

    var captureInfo = CaptureInfo()
        private set

    var idResult: IdCaptureKit.Result? = null

    fun updateCaptureInfo(update: CaptureInfo.() -> CaptureInfo) {
        captureInfo = update(captureInfo)
    }
}
