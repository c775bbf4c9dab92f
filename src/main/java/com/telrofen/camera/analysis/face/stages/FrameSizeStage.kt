/*
 * Rejects a face whose rectangle falls outside a normalized region of the frame supplied by
 * sizeConstraintProvider, which is read at check time rather than at construction.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.camera.analysis.face.FaceCapture

class FrameSizeStage(private val sizeConstraintProvider: () -> FaceAnalyzer.FaceSizeConstraint
) : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkFrameSize(input, log)

    fun checkFrameSize(capture: FaceCapture, log: ((String) -> Unit)?): StageResult {
        val frameWidth = requireNotNull(capture.info.faceMetadata).bitmapWidth.toFloat()
        val frameHeight = capture.info.faceMetadata!!.bitmapHeight.toFloat()
        // Coordinates are divided by the bitmap size to get fractions: a 1000x800 frame with rect
        // x 100 and width 300 gives faceX 0.1 and faceXEnd 0.4.
        val faceX = capture.info.requireFace().rect.x.toFloat() / frameWidth
        val faceY = capture.info.requireFace().rect.y.toFloat() / frameHeight
        val faceXEnd = (capture.info.requireFace().rect.x.toFloat() + capture.info.requireFace().rect.width.toFloat()) / frameWidth
        val faceYEnd = (capture.info.requireFace().rect.y.toFloat() + capture.info.requireFace().rect.height.toFloat()) / frameHeight
        log?.invoke("Frame: $frameWidth x $frameHeight, FB:$faceX, y:$faceY, xE:$faceXEnd, yE:$faceYEnd), fsc: ${sizeConstraintProvider()}")
        // The provider is invoked again here, separately from the log call; the value from this
        // call decides the result.
        val sizeConstraint = sizeConstraintProvider()
        // The bounds are inclusive, so an edge lying exactly on minX or maxX still passes.
        val ok = faceX >= sizeConstraint.minX && faceXEnd <= sizeConstraint.maxX && faceY >= sizeConstraint.minY && faceYEnd <= sizeConstraint.maxY
        return if (ok) {
            StageResult.Pass()
        } else {
            StageResult.Reject(FaceAnalysisEvent.FaceNotInConstraint(capture.info))
        }
    }
}
