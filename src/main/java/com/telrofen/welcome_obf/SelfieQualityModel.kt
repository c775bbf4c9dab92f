/*
 * Supplies fixed names, resource id and hash for the selfie quality model and creates its kit on
 * demand. loadModel must run before setNumThreads or qualityKit is read, since both use the
 * lateinit kit and throw UninitializedPropertyAccessException until it is set.
 */
package com.telrofen.welcome_obf

import com.telrofen.core_light.R
import com.telrofen.recogkit.SelfieFaceQualityKit

/**
 * Model metadata for the selfie face quality kit.
 */
class SelfieQualityModel(
    private val matchThreshold: Float = 0.51f,
) : ModelDescriptor {

    override val prefKey: String get() = "prefsSfqModelVersion"

    override val modelHash: String
        get() = "d3f21f44dc30392202f3f9d4a6c9911a368e84f8263013cbd6eb18ebac308366"

    override val modelResId: Int get() = R.raw.selfie_quality_model_v1_0_f16_4773007c657b4f05a460321456740d0f

    override val modelFileName: String get() = "selfie_quality_model_v1_0_f16_4773007c657b4f05a460321456740d0f.encnnmodelv2"
    override val qualityKit: Any get() = sfqQualityKit

    private lateinit var sfqQualityKit: SelfieFaceQualityKit

    /**
     * Regressor models that ship alongside the primary model.
     */
    override val regressorModelNames: List<String>
        get() = listOf(
            "mls_regressor_4773007c657b4f05a460321456740d0f_v1_0_fp16.encnnmodelv2",
        )

    override fun loadModel(modelFilesDir: String): ModelDescriptor {
        // Each call builds a new kit and replaces any earlier one; matchThreshold, 0.51 unless
        // overridden, goes straight to it.
        sfqQualityKit = SelfieFaceQualityKit(modelFilesDir, matchThreshold)
        return this
    }

    override fun setNumThreads(numThreads: Int): ModelDescriptor {
        // Returning this lets calls chain, as in loadModel(dir).setNumThreads(2).
        sfqQualityKit.setNumThreads(numThreads, 0)
        return this
    }
}
