/*
 * Supplies a ModelDescriptor for a selfie face detector: fixed strings for the model file,
 * preference key, hash and two regressor files, plus a raw resource id. loadModel builds a
 * SelfieFaceDetectorKit from a path and stores it in this instance. qualityKit and setNumThreads
 * read that stored kit, so loadModel must run first.
 */
package com.telrofen.welcome_obf

import com.telrofen.core_light.R
import com.telrofen.recogkit.SelfieFaceDetectorKit

class FaceDetectorLoader : ModelDescriptor {

    /**
     * Reading this before createKit has run throws UninitializedPropertyAccessException.
     */
    private lateinit var detector: SelfieFaceDetectorKit

    override val modelHash: String get() {
        return "e06708bb015253e411d52d306a025944ce435d725b35c6022669aa13aa4f1027"
    }

    override val prefKey: String get() {
        return "prefsFdModelVersion"
    }

    override val modelFileName: String get() {
        return "selfie_facedetector.encnnmodelv2"
    }

    override fun loadModel(modelPath: String): ModelDescriptor {
        return createKit(modelPath)
    }

    override val qualityKit: SelfieFaceDetectorKit get() {
        return detector
    }

    override fun setNumThreads(num: Int): ModelDescriptor {
        detector.setNumThreads(num, 0)
        return this
    }

    override val modelResId: Int get() {
        return R.raw.selfie_facedetector
    }

    override val regressorModelNames: List<String>
        get() {
            return listOf(
                "selfie_facedetector_bf_3x3.encnnmodelv2",
                "selfie_facedetector_bf_3x3_angles.encnnmodelv2"
            )
        }

    private fun createKit(modelPath: String): ModelDescriptor {
        // Each call replaces the kit this instance holds and returns the same descriptor, so calls
        // can be chained.
        detector = SelfieFaceDetectorKit(modelPath)
        return this
    }
}
