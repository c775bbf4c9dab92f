package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.camera.analysis.face.FaceKitWrapper

/**
 * Creates the face template for on-device face authentication. Passes with a Template event, or
 * without one when the recognition kit is not loaded.
 */
class TemplateCreationStage(private val faceKit: FaceKitWrapper) : FaceStage() {
    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        val template = faceKit.createTemplate(context.bitmap, context.info.requireFace())
            ?: return StageResult.Pass()
        return StageResult.Pass(FaceAnalysisEvent.Template(context.info, template))
    }
}
