/*
 * Describes one on-device model to a ModelDescriptor consumer: a fixed hash, file names, raw
 * resource id and preference key, plus a FacePadKit built from a file path. loadModel must run
 * before setNumThreads or qualityKit, because both read the kit that loadModel sets.
 */
package com.telrofen.welcome_obf

import com.telrofen.model_liveness_detection.R
import com.telrofen.recogkit.FacePadKit

class PadModelLoader : ModelDescriptor {
    /**
     * Unset until initKit runs; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var kit: FacePadKit

    override val modelHash: String
        get() {
            return "9cbdc5d5c8d94e8a2e68935d9e5b5b1b03602ff714ed5a2d062350fb39af72a6"
        }

    override fun setNumThreads(threadCount: Int): ModelDescriptor {
        return applyThreads(threadCount)
    }

    override val regressorModelNames: List<String> get() {
        return listOf(
            "pad_model_fused_200220_optimized.encnnmodel",
            "pad_model_fused_200220_optimized.encnnmodelv2",
            "pad_model_fused_070521_optimized.encnnmodelv2",
            "ondevice_physical_liveness_v1_2_ncnn_adapted_v2_f16.encnnmodelv2"
        )
    }

    override val modelResId: Int get() {
        return R.raw.ondevice_physical_liveness_v2_0_android_patched_f16
    }

    override val qualityKit: Any get() {
        return kit
    }

    /**
     * Passes the count to the kit together with a fixed second argument of 0, then returns this
     * for chaining.
     */
    private fun applyThreads(threadCount: Int): PadModelLoader {
        kit.setNumThreads(threadCount, 0)
        return this
    }

    override val prefKey: String get() {
        return "prefsSdModelVersion"
    }

    override val modelFileName: String get() {
        return "ondevice_physical_liveness_v2_0_android_patched_f16.encnnmodelv2"
    }

    override fun loadModel(modelPath: String): ModelDescriptor {
        return initKit(modelPath)
    }

    /**
     * Each call replaces the kit with a new one built from modelPath and returns this, so the
     * caller can chain setNumThreads.
     */
    private fun initKit(modelPath: String): PadModelLoader {
        kit = FacePadKit(modelPath)
        return this
    }
}
