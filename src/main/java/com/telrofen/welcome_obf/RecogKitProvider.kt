/*
 * Builds a RecogManager from eight recognition kits, each loaded from a model descriptor held by
 * the provider. Every lambda passed to RecogManager calls loadKit. loadKit finds the descriptor's
 * file under modelDir, loads it with the shared thread count, clears cached models through the
 * stored preferences and returns the resulting kit or null. Failures are logged with a per-kit
 * message and become null, so one absent model does not stop the others from loading.
 */
package com.telrofen.welcome_obf

import android.app.Application
import android.content.SharedPreferences

import com.telrofen.recogkit.AgeEstimatorKit
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.FaceOcclusionEstimatorKit
import com.telrofen.recogkit.FacePadKit
import com.telrofen.recogkit.IdFaceDetectorKit
import com.telrofen.recogkit.RecogKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit
import com.telrofen.welcome_sdk.commons.RecogManager

import java.io.File

import kotlin.math.max

/**
 * Each descriptor parameter has a default instance, so callers pass only the ones they replace;
 * modelFile, when given, replaces the default model directory.
 */
class RecogKitProvider(
    private val app: Application,
    private val preferences: SharedPreferences,
    private val pipelineConfig: RecogKitModelLoader = RecogKitModelLoader(),
    private val detectorConfig: PadModelLoader = PadModelLoader(),
    private val attributesConfig: FaceAttributesModel = FaceAttributesModel(),
    private val idFaceConfig: IdFaceConfig = IdFaceConfig(),
    private val occlusionConfig: FaceDetectorLoader = FaceDetectorLoader(),
    private val ageConfig: SelfieQualityModel = SelfieQualityModel(),
    private val selfieConfig: FaceOcclusionModel = FaceOcclusionModel(),
    private val estimatorConfig: EstimatorConfig = EstimatorConfig(),
    modelFile: File? = null
) {
    /**
     * Leaves four processors free and never goes below two: 8 processors give 4 threads, 6 give 2,
     * and 4 give 0, which is raised to 2.
     */
    private val threadCount: Int = max(
        Runtime.getRuntime().availableProcessors() - 4,
        2
    ) // At least 2 threads
    /**
     * Used both for locating model files and for the cache clearing in loadKit.
     */
    private val modelDir: File = modelFile ?: ModelFiles.defaultModelDir(app)
    fun createRecogManager(): RecogManager {
        Logging.DebugLog.instance.debug("Num of threads: %s", threadCount)
        // Loading happens only when RecogManager invokes these lambdas, not in this method itself;
        // each lambda casts loadKit's untyped result to the kit type expected at that position.
        return RecogManager(
            {
                loadKit(
                    pipelineConfig,
                    "Local face recognition model not found or failed to load. Skipping RecogKit initialization."
                ) as RecogKit?
            },
            {
                loadKit(
                    detectorConfig,
                    "Local liveness model not found or failed to load. Skipping FacePadKit initialization."
                ) as FacePadKit?
            },
            {
                loadKit(
                    attributesConfig,
                    "Local face attributes model not found or failed to load. Skipping FaceAttributesDetectorKit initialization."
                ) as FaceAttributesDetectorKit?
            },
            {
                loadKit(
                    idFaceConfig,
                    "Local ID face detection model not found or failed to load. Skipping IdFaceDetectorKit initialization."
                ) as IdFaceDetectorKit?
            },
            {
                loadKit(
                    occlusionConfig,
                    "Selfie face detection model not found or failed to load. Manual capture will be used where possible."
                ) as SelfieFaceDetectorKit?
            },
            {
                loadKit(
                    ageConfig,
                    "Selfie face quality model not found or failed to load. Manual capture will be used where possible."
                ) as SelfieFaceQualityKit?
            },
            {
                loadKit(
                    selfieConfig,
                    "Face Occlusion Estimator model not found or failed to load. Skipping FaceOcclusionEstimatorKit initialization."
                ) as FaceOcclusionEstimatorKit?
            },
            {
                loadKit(
                    estimatorConfig,
                    "Age estimation model not found or failed to load. Skipping AgeEstimatorKit initialization."
                ) as AgeEstimatorKit?
            }
        )
    }

    // Returns null when the model file is missing; load failures are logged with the given message
    private fun loadKit(model: ModelDescriptor, message: String): Any? {
        // A file that does not exist returns null without logging, whereas a Throwable raised
        // while locating it is logged with message.
        val file = try {
            resolveModelFile(model) ?: return null
        } catch (t: Throwable) {
            Logging.DebugLog.instance.logError(t, message)
            return null
        }
        // The load, thread setting, cache clearing and kit lookup run as one chain; a Throwable
        // from any step, Errors included, is logged and yields null instead of a kit.
        return try {
            model.loadModel(file.path)
                .setNumThreads(threadCount)
                .clearCachedModels(preferences, modelDir)
                .qualityKit
        } catch (t: Throwable) {
            Logging.DebugLog.instance.logError(t, message)
            null
        }
    }

    /**
     * Passes the descriptor's file name, hash and resource id to ModelFiles.getModelFile and keeps
     * the result only if that file exists, so a path with nothing on disk counts as missing.
     */
    private fun resolveModelFile(
        model: ModelDescriptor
    ): File? = ModelFiles.getModelFile(
        app,
        modelDir,
        model.modelFileName,
        model.modelHash,
        model.modelResId,
    ).takeIf { it.exists() }
}
