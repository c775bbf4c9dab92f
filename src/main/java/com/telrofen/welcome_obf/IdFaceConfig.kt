package com.telrofen.welcome_obf

import com.telrofen.core_light.R
import com.telrofen.recogkit.IdFaceDetectorKit

/** The model of the face detector that finds the photo on an ID (RecogKitProvider's IdFaceDetectorKit). */
class IdFaceConfig : ModelDescriptor {
    private lateinit var detector: IdFaceDetectorKit

    /**
     * Throws UninitializedPropertyAccessException if loadModel has not run yet.
     */
    private fun checkAndInitialize(): IdFaceDetectorKit = detector

    override val modelFileName: String
        get() = "id_face_detector.encnnmodelv2"

    override val modelHash: String
        get() = ""

    override val modelResId: Int
        get() = R.raw.id_face_detector

    override val prefKey: String
        get() = "prefsIdFaceModelVersion"

    override val qualityKit: Any
        get() = checkAndInitialize()

    override val regressorModelNames: List<String>
        get() = emptyList()

    override fun loadModel(modelFilesDir: String): ModelDescriptor {
        detector = IdFaceDetectorKit(modelFilesDir)
        return this
    }

    override fun setNumThreads(numThreads: Int): ModelDescriptor {
        checkAndInitialize().setNumThreads(numThreads, 0)
        return this
    }
}
