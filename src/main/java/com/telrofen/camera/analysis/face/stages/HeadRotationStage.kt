/*
 * Rejects a face whose yaw or roll magnitude exceeds the configured faceTiltRotationAngle, naming
 * the direction in the event.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture
import kotlin.math.abs

class HeadRotationStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkHeadRotation(input, log)

    fun checkHeadRotation(capture: FaceCapture, log: ((String) -> Unit)?): StageResult {
        val face = capture.info.requireFace()
        val yaw = face.yaw
        val roll = face.roll
        val maxRotationAngle = capture.config.faceTiltRotationAngle
        // The comparison is strict, so an angle equal to the limit passes.
        val faceRotated = abs(yaw) > maxRotationAngle
        val faceTilted = abs(roll) > maxRotationAngle
        return if (faceRotated || faceTilted) {
            // Rotation outranks tilt: with a limit of 15, yaw 20 and roll -30 give
            // FaceRotated.Right, not a tilt event.
            val event = if (faceRotated) {
                if (yaw > 0) FaceAnalysisEvent.FaceRotated.Right(capture.info)
                else FaceAnalysisEvent.FaceRotated.Left(capture.info)
            } else {
                // Positive roll maps to Left, while positive yaw maps to Right.
                if (roll > 0) FaceAnalysisEvent.FaceTilted.Left(capture.info)
                else FaceAnalysisEvent.FaceTilted.Right(capture.info)
            }
            StageResult.Reject(event)
        } else StageResult.Pass()
    }
}
