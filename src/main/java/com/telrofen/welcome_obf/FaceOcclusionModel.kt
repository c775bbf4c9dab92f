/*
 * Describes the face-occlusion model to ModelDescriptor consumers, with fixed file name, hash, raw
 * resource and preference key and no extra model names. loadModel builds the estimator from the
 * given path and the constructor threshold, 0.25 unless set, and must precede qualityKit or
 * setNumThreads, which read the lateinit estimator and throw UninitializedPropertyAccessException
 * before it exists.
 */
package com.telrofen.welcome_obf

import com.telrofen.model_face_occlusion.R
import com.telrofen.recogkit.FaceOcclusionEstimatorKit

class FaceOcclusionModel(private val threshold: Float = 0.25f) : ModelDescriptor {
    private lateinit var estimator: FaceOcclusionEstimatorKit

    private fun checkAndInitialize(): FaceOcclusionEstimatorKit = estimator

    private fun createEstimator(path: String): FaceOcclusionModel {
        estimator = FaceOcclusionEstimatorKit(path, threshold)
        return this
    }

    override val modelFileName:String
        get() = "face_occlusion_v0_2_f16.encnnmodelv2"

    override val modelHash:String
        get() = "11e301cd5d3f90108c5b6a2fe84c3c0c3e2fc19b47b019a4efe4ac9905fe65d1"

    override val modelResId:Int
        get() = R.raw.face_occlusion_v0_2_f16

    override val prefKey:String
        get() = "prefsFaceOcclusionModelVersion"

    override val qualityKit:Any
        get() = checkAndInitialize()

    override val regressorModelNames:List<String>
        get() = emptyList()

    override fun loadModel(modelPath: String): ModelDescriptor = createEstimator(modelPath)

    /**
     * Passes 0 as the second argument and returns this for chaining.
     */
    override fun setNumThreads(numThreads:Int):ModelDescriptor {
        checkAndInitialize().setNumThreads(numThreads, 0)

        return this
    }
}
