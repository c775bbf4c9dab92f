/*
 * Builds the ordered list of face-analysis stages for a FaceAnalyzer, and the stages that need the
 * face kit all share the analyzer's faceKitWrapper. Fifteen fixed stages come first, then the
 * optional template, liveness and age stages chosen by config, then Initializable. The companion
 * caches the runtime's heap limit and rereads it only on some accesses.
 */
package com.telrofen.camera.analysis.face

import com.telrofen.camera.analysis.face.stages.AgeEstimation
import com.telrofen.camera.analysis.face.stages.BrightnessAndBlurInfo
import com.telrofen.camera.analysis.face.stages.ClosedEyesStage
import com.telrofen.camera.analysis.face.stages.CropImage
import com.telrofen.camera.analysis.face.stages.DetectFace
import com.telrofen.camera.analysis.face.stages.DistanceStage
import com.telrofen.camera.analysis.face.stages.ExtractAttributes
import com.telrofen.camera.analysis.face.stages.FaceDetectedStage
import com.telrofen.camera.analysis.face.stages.FaceOcclusion
import com.telrofen.camera.analysis.face.stages.FaceQuality
import com.telrofen.camera.analysis.face.stages.FaceStage
import com.telrofen.camera.analysis.face.stages.FrameSizeStage
import com.telrofen.camera.analysis.face.stages.HeadCoverStage
import com.telrofen.camera.analysis.face.stages.HeadRotationStage
import com.telrofen.camera.analysis.face.stages.Initializable
import com.telrofen.camera.analysis.face.stages.LandmarksStage
import com.telrofen.camera.analysis.face.stages.Liveness
import com.telrofen.camera.analysis.face.stages.LensesStage
import com.telrofen.camera.analysis.face.stages.MaskStage
import com.telrofen.camera.analysis.face.stages.TemplateCreationStage

class FaceStagesProvider(private val analyzer: FaceAnalyzer) : () -> List<FaceStage> {
    override fun invoke(): List<FaceStage> {
        // With no face kit, no stage is built and the caller gets an empty list.
        val faceProcessor = analyzer.faceKitWrapper ?: return emptyList()
        val stages = mutableListOf<FaceStage>(
            BrightnessAndBlurInfo(),
            DetectFace(faceProcessor),
            FaceDetectedStage(),
            LandmarksStage(),
            DistanceStage(),
            FrameSizeStage(sizeConstraintProvider = {
                analyzer.normalizedFaceSizeConstraint ?: analyzer.config.faceSizeConstraint()
            }),
            HeadRotationStage(),
            ExtractAttributes(faceProcessor),
            LensesStage(),
            MaskStage(),
            HeadCoverStage(),
            ClosedEyesStage(),
            FaceOcclusion(faceProcessor),
            FaceQuality(faceProcessor),
            CropImage()

        )

        // Optional stages are appended after CropImage in this order; for example, createTemplate
        // and checkLiveness on with age estimation off gives 18 stages.
        if (analyzer.config.createTemplate) stages.add(TemplateCreationStage(faceProcessor))
        if (analyzer.config.checkLiveness) stages.add(Liveness(faceProcessor))
        if (analyzer.config.runAgeEstimation) stages.add(AgeEstimation(faceProcessor))
        // Added unconditionally, so Initializable is always the final stage.
        stages.add(Initializable())

        return stages.toList()
    }

    companion object {
        @JvmField
        var callCounter: Int = 0

        @JvmField
        var cachedMaxMemory: Int = 0

        // Refreshes the cached max heap size once every 9196654 reads
        @JvmStatic
        val memoryLimit: Int
            get() {
                val count = callCounter
                // The counter starts at 0, so the first read refreshes; reads 1 through 9196653
                // return the cached value.
                val remainder = count % 9196654
                callCounter = count + 1
                if (remainder != 0) {
                    return cachedMaxMemory
                }
                cachedMaxMemory = Runtime.getRuntime().maxMemory().toInt()
                return cachedMaxMemory
            }
    }
}
