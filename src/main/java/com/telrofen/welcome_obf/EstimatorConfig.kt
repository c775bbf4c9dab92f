/*
 * Describes the age estimation model: a fixed file name, raw resource and preference key, and no
 * regressor models. loadModel builds the AgeEstimatorKit from the model directory. qualityKit and
 * setNumThreads both need loadModel to have run first.
 */
package com.telrofen.welcome_obf

import com.telrofen.model_age_estimation.R
import com.telrofen.recogkit.AgeEstimatorKit

/** The model of the age estimator (RecogKitProvider's AgeEstimatorKit). */
class EstimatorConfig : ModelDescriptor {
    private lateinit var detector: AgeEstimatorKit

    /**
     * Throws UninitializedPropertyAccessException if loadModel has not run yet.
     */
    private fun checkAndInitialize(): AgeEstimatorKit = detector

    override val modelFileName: String
        get() = "age_estimation.encnnmodelv2"

    override val modelHash: String
        get() = ""

    override val modelResId: Int
        get() = R.raw.age_estimation

    override val prefKey: String
        get() = "prefsAgeModelVersion"

    override val qualityKit: Any
        get() = checkAndInitialize()

    override val regressorModelNames: List<String>
        get() = emptyList()

    override fun loadModel(modelFilesDir: String): ModelDescriptor {
        // Each call replaces the kit, so qualityKit afterwards returns the newest one.
        detector = AgeEstimatorKit(modelFilesDir)
        // Returns this, so setNumThreads can be chained after loading.
        return this
    }

    override fun setNumThreads(numThreads: Int): ModelDescriptor {
        checkAndInitialize().setNumThreads(numThreads, 0)
        return this
    }
}
