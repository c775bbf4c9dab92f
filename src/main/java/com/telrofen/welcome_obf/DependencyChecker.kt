/*
 * Reports at runtime whether each optional module is present. Each check reads a bool resource
 * field from that module's R class and returns true if the read succeeds. If the read raises
 * NoClassDefFoundError, it logs a debug message and returns false. Results are not cached, so
 * every call repeats the lookup.
 */
package com.telrofen.welcome_obf

import logging.DebugLogger

internal object DependencyChecker {
    @JvmStatic
    fun isAgeEstimationAvailable(): Boolean {
        return try {
            // The field's value is discarded; only resolving the R class matters here.
            com.telrofen.model_age_estimation.R.bool.modelAgeEstimationAvailable
            true
        } catch (e: NoClassDefFoundError) {
            DebugLogger.log("Debug info: model-age-estimation dependency is not included.")
            false
        }
    }

    @JvmStatic
    fun isFaceRecognitionAvailable(): Boolean {
        return try {
            com.telrofen.model_face_recognition.R.bool.modelFaceRecognitionAvailable
            true
        } catch (e: NoClassDefFoundError) {
            DebugLogger.log("Debug info: model-face-recognition dependency is not included.")
            false
        }
    }

    @JvmStatic
    fun isLivenessDetectionAvailable(): Boolean {
        return try {
            com.telrofen.model_liveness_detection.R.bool.modelLivenessDetectionAvailable
            true
        } catch (e: NoClassDefFoundError) {
            DebugLogger.log("Debug info: model-liveness-detection dependency is not included.")
            false
        }
    }

    @JvmStatic
    fun isFaceOcclusionAvailable(): Boolean {
        return try {
            com.telrofen.model_face_occlusion.R.bool.modelFaceOcclusionAvailable
            true
        } catch (e: NoClassDefFoundError) {
            DebugLogger.log("Debug info: model-face-occlusion dependency is not included.")
            false
        }
    }

    @JvmStatic
    fun areWalletsAvailable(): Boolean {
        return try {
            // Wallets follow the same pattern, keyed on the walletsAvailable resource.
            com.telrofen.wallets.R.bool.walletsAvailable
            true
        } catch (e: NoClassDefFoundError) {
            DebugLogger.log("Debug info: wallets dependency is not included.")
            false
        }
    }
}
