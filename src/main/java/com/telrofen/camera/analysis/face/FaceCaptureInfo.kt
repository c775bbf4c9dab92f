/*
 * Bundles the optional results of one face-analysis pass: quality metrics, detected faces,
 * landmarks, attributes, age and spoof confidence. Callers check hasFaces or read face, which
 * picks the largest face, and toMap flattens that face's box and five landmark points into
 * string-keyed entries.
 */
package com.telrofen.camera.analysis.face

import com.telrofen.recogkit.AgeResult
import com.telrofen.recogkit.Face
import com.telrofen.recogkit.FaceAttributes

/**
 * Holds face-detection composite results.
 */
data class FaceCaptureInfo(

    // --- No-face metrics ---
    val brightness: Float? = null,
    val blurriness: Float? = null,
    val qualityScore: Float? = null,
    val qualityPass: Boolean? = null,
    val occlusionRatio: Float? = null,
    val isOccluded: Boolean? = null,

    // --- Core detection results ---
    val faces: List<Face>? = null,

    val landmarks: FaceLandmarks? = null,

    val faceMetadata: FaceCrop? = null,

    val faceAttributes: FaceAttributes? = null,
    val magicCropPassed: Boolean? = null,
    val ageEstimation: AgeResult? = null,
    val spoofConfidence: Float? = null,
) {
    /**
     * False both when faces is null and when it is an empty list.
     */
    val hasFaces: Boolean get() = !faces.isNullOrEmpty()

    // Largest detected face by bounding-box area.
    val face: Face? by lazy {
        // A 10×20 face (area 200) beats a 15×12 face (area 180), and on equal areas the earlier
        // face in the list is kept.
        faces?.maxByOrNull { it.rect.width * it.rect.height }
    }

    /**
     * Throws NullPointerException when no face was detected, so check hasFaces first.
     */
    fun requireFace(): Face = face!!

    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["x"] = requireFace().rect.x
        map["y"] = requireFace().rect.y
        map["width"] = requireFace().rect.width
        map["height"] = requireFace().rect.height
        // Throws IllegalArgumentException when landmarks is null, so toMap needs both a face and
        // landmarks.
        val landmarks = requireNotNull(landmarks)
        map["leftEyeX"] = landmarks.leftEye.x
        map["leftEyeY"] = landmarks.leftEye.y
        map["rightEyeX"] = landmarks.rightEye.x
        map["rightEyeY"] = landmarks.rightEye.y
        map["leftMouthX"] = landmarks.leftMouthCorner.x
        map["leftMouthY"] = landmarks.leftMouthCorner.y
        map["rightMouthX"] = landmarks.rightMouthCorner.x
        map["rightMouthY"] = landmarks.rightMouthCorner.y
        map["noseTipX"] = landmarks.noseTip.x
        map["noseTipY"] = landmarks.noseTip.y
        return map
    }
}
