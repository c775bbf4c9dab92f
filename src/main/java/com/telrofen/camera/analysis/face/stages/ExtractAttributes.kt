/*
 * Stores face attributes computed from the full frame and the detected landmarks on the capture's
 * info, always passing.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.camera.analysis.face.FaceKitWrapper

/**
 * Extracts additional face image attributes.
 */
class ExtractAttributes(private val faceKit: FaceKitWrapper) : FaceStage() {
    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?) =
        extractAttributes(context, logger)

    internal fun extractAttributes(faceCapture: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        // Throws IllegalArgumentException when landmarks are unset, so DetectFace must have found
        // a face before this stage runs.
        val landmarks = requireNotNull(faceCapture.info.landmarks)
        faceCapture.updateInfo { copy(faceAttributes = faceKit.extractAttributes(faceCapture.bitmap, landmarks)) }

        return StageResult.Pass()
    }
}
