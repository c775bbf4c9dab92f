/*
 * Measures the centre brightness and the blurriness of the full frame and stores both on the
 * capture's info, always passing.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.recogkit.ImageProcessingKit

class BrightnessAndBlurInfo : FaceStage() {

    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?) =
        attachBrightnessAndBlur(context, logger)

    internal fun attachBrightnessAndBlur(faceCapture: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        // Both values come from bitmap, not processedBitmap, so a crop stored by another stage
        // does not affect them.
        faceCapture.updateInfo {
            copy(
                brightness = ImageProcessingKit.getCenterBrightnessLevel(faceCapture.bitmap),
                blurriness = ImageProcessingKit.getBlurrinessLevel(faceCapture.bitmap)
            )
        }
        return StageResult.Pass()
    }
}
