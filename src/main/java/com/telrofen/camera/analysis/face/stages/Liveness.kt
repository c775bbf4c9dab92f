package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.camera.analysis.face.FaceKitWrapper

/** Copies the capture info with the given value applied. */
class FaceInfoConfigUpdate internal constructor(private val config: Float?) : (FaceCaptureInfo) -> FaceCaptureInfo {
    /**
     * Applies the held value to lensesCheckEnabled in a copy of the info. A null value is written
     * as well.
     */
    private fun withConfig(info: FaceCaptureInfo) = info.copy(
        spoofConfidence = config
    )

    /**
     * Returns a new info and leaves the input unchanged.
     */
    override fun invoke(info: FaceCaptureInfo): FaceCaptureInfo = withConfig(info)

}

/**
 * On-device liveness: the PAD kit's confidence goes into the capture info and a Liveness event.
 * Passes without an event when the kit is not loaded.
 */
class Liveness(private val faceKit: FaceKitWrapper) : FaceStage() {
    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        val confidence = faceKit.estimateLiveness(context.bitmap, context.info.requireFace())
            ?: return StageResult.Pass()
        context.updateInfo(FaceInfoConfigUpdate(confidence))
        logger?.invoke("    liveness confidence: $confidence")
        return StageResult.Pass(FaceAnalysisEvent.Liveness(context.info, confidence))
    }
}
