/*
 * Runs face detection on the full frame and records every detected face. It also records landmarks
 * and crop bounds, but derives them from the first face only; with no face, both become null. Size
 * and timing are logged only when a face was found, and the stage always returns Pass.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.camera.analysis.face.FaceCrop
import com.telrofen.camera.analysis.face.FaceKitWrapper
import com.telrofen.camera.analysis.face.FaceLandmarks

class DetectFace(private val faceKit: FaceKitWrapper) : FaceStage() {

    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        return detectFaces(context, logger)
    }

    internal fun detectFaces(faceCapture: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        val start = System.currentTimeMillis()

        // Detection and the derived values are computed inside the update lambda, so all three
        // fields are written to info in a single copy.
        faceCapture.updateInfo {
            val faces = faceKit.detectFace(faceCapture.bitmap, faceCapture.config.getFaceDetectorThreshold())
            val metadata = faces.firstOrNull()?.let { FaceLandmarks.fromFace(it) }
            val crop = metadata?.let { FaceCrop(it, faceCapture.bitmap) }

            copy(
                faces = faces,
                landmarks = metadata,
                faceMetadata = crop
            )
        }

        // The measured time covers both detection and the info update, in wall-clock milliseconds.
        val finish = System.currentTimeMillis()

        // Logging is skipped when no face was found, so requireFace is reached only after hasFaces
        // is true.
        if (faceCapture.info.hasFaces) {
            logger?.invoke(
                """    Detected face size width: ${faceCapture.info.requireFace().rect.width},
                    |height: ${faceCapture.info.requireFace().rect.height}
                    |""".trimMargin()
            )
            logger?.invoke("    face detection took:${finish - start}. Found faces: ${faceCapture.info.faces?.size}")
        }

        return StageResult.Pass()
    }
}
