package com.telrofen.camera.analysis.face

import android.graphics.Bitmap
import com.telrofen.recogkit.AgeEstimatorKit
import com.telrofen.recogkit.AgeResult
import com.telrofen.recogkit.Face
import com.telrofen.recogkit.FaceAttributes
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.FaceOcclusionEstimatorKit
import com.telrofen.recogkit.FaceOcclusionResult
import com.telrofen.recogkit.FacePadKit
import com.telrofen.recogkit.FaceQualityResult
import com.telrofen.recogkit.RecogKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit

/**
 * The loaded selfie kits, as the face stages call them. The first three are always there; the
 * optional kits are null when their check was not requested.
 */
class FaceKitWrapper(
    private val detectorKit: SelfieFaceDetectorKit,
    private val qualityKit: SelfieFaceQualityKit,
    private val attributesKit: FaceAttributesDetectorKit,
    private val occlusionKit: FaceOcclusionEstimatorKit?,
    private val recogKit: RecogKit?,
    private val padKit: FacePadKit?,
    private val ageKit: AgeEstimatorKit?,
) {
    fun detectFace(bitmap: Bitmap, threshold: Float): List<Face> = detectorKit.detect(bitmap, threshold)

    fun extractAttributes(bitmap: Bitmap, landmarks: FaceLandmarks): FaceAttributes =
        attributesKit.detect(bitmap, faceOf(bitmap, landmarks))

    fun estimateFaceQuality(fullBitmap: Bitmap, landmarks: FaceLandmarks): FaceQualityResult =
        qualityKit.estimate(fullBitmap, faceOf(fullBitmap, landmarks))

    /** Null when the occlusion kit is not loaded. */
    fun estimateFaceOcclusion(fullBitmap: Bitmap, landmarks: FaceLandmarks): FaceOcclusionResult? =
        occlusionKit?.estimate(fullBitmap, faceOf(fullBitmap, landmarks))

    /** Null when the age kit is not loaded. */
    fun estimateAge(bitmap: Bitmap, landmarks: FaceLandmarks): AgeResult? =
        ageKit?.estimate(bitmap, faceOf(bitmap, landmarks))

    fun createTemplate(bitmap: Bitmap, face: Face): String? = recogKit?.createTemplate(bitmap, face)

    fun estimateLiveness(bitmap: Bitmap, face: Face): Float? = padKit?.confidence(bitmap, face)

    // The kits work on a face box; it is rebuilt from the landmarks' crop square.
    private fun faceOf(bitmap: Bitmap, landmarks: FaceLandmarks): Face {
        val crop = FaceCrop(landmarks, bitmap)
        return Face(
            com.telrofen.recogkit.FaceRect(crop.left.toInt(), crop.top.toInt(), crop.size.toInt(), crop.sideLength.toInt()),
            confidence = 1f,
        )
    }
}
