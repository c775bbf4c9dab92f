/*
 * Describes a face-attributes model to ModelDescriptor consumers: fixed file name, hash, raw
 * resource, preference key and four extra model names, plus a detector built when loadModel gets a
 * path. loadModel must run before qualityKit or setNumThreads, since both read the lateinit
 * detector and throw UninitializedPropertyAccessException otherwise.
 */
package com.telrofen.welcome_obf

import com.telrofen.core_light.R
import com.telrofen.recogkit.FaceAttributesDetectorKit

class FaceAttributesModel : ModelDescriptor {
    private lateinit var detector: FaceAttributesDetectorKit

    /**
     * Returns this so loadModel hands back the same descriptor, ready for chained calls.
     */
    private fun createAndInitialize(param: String): FaceAttributesModel {
        detector = FaceAttributesDetectorKit(param)
        return this
    }

    private fun checkAndInitialize(): FaceAttributesDetectorKit = detector

    override val modelFileName:String
        get() = "face_attributes_v1_3_f16.encnnmodelv2"

    override val modelHash:String
        get() = "3a92be54d5edbc64a78b1c03cd5d7d0c215e616457a5450fa04aa8918f6438ff"

    override val modelResId:Int
        get() = R.raw.face_attributes_v1_3_f16

    override val prefKey:String
        get() = "prefsFaModelVersion"

    override val qualityKit:Any
        get() = checkAndInitialize()

    override val regressorModelNames:List<String>
        get() = listOf("mask_model_020420_q.encnnmodel", "mask_model_020420_q.encnnmodelv2",
                            "bf_attrib_4c2e6389eb06495abd31aa32de3c5664_30.encnnmodelv2",
                            "bf_attrib_31b8f9d92fb345c2b4bbdd222792562c_0.encnnmodelv2")

    override fun loadModel(modelPath: String): ModelDescriptor = createAndInitialize(modelPath)

    override fun setNumThreads(numThreads: Int): ModelDescriptor = setNumThreads(numThreads, 0)

    /**
     * Forwards 0 as the detector's second argument.
     */
    private fun setNumThreads(numThreads:Int, default:Int):FaceAttributesModel {
        checkAndInitialize().setNumThreads(numThreads, 0)

        return this
    }
}
