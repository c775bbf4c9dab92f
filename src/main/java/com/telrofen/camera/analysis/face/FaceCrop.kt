package com.telrofen.camera.analysis.face

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Intermediate result holding face crop data
 */
class FaceCrop(landmarks: FaceLandmarks, bitmap: Bitmap) {

    /**
     * Face crop size
     */
    val size: Float

    /**
     * Face crop side length
     */
    val sideLength: Float

    /**
     * X offset of the crop rectangle relative to the original image
     */
    val left: Float

    /**
     * Y offset of the crop rectangle relative to the original image
     */
    val top: Float

    /**
     * A [Rect], calculated from [left], [top] and [sideLength]
     */
    private val rect: Rect

    /**
     * Original bitmap width in pixels
     */
    val bitmapWidth: Int

    /**
     * Original bitmap height in pixels
     */
    val bitmapHeight: Int

    /**
     * Assumes both eyes are present; an absent eye sits at (0, 0), giving a misleading or zero eye
     * distance and crop.
     */
    init {
        // Distance between the two eyes
        val dx = landmarks.rightEye.x - landmarks.leftEye.x
        val dy = landmarks.rightEye.y - landmarks.leftEye.y
        val eyesDistance = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()

        // Ratio between the eyes distance and the rectangle side length
        val rectSideLength = eyesDistance / 0.3849f

        // Ratio between crop rectangle side length and the base side length
        size = rectSideLength * 1.2f

        // Example: eyes 77 px apart give rectSideLength ≈ 200, so size and sideLength are 240,
        // widening each side by 20.
        sideLength = size

        // Offsets relative to the right eye, centering the enlarged crop
        left = landmarks.rightEye.x -
                0.3075f * rectSideLength -
                (sideLength - rectSideLength) / 2

        // In that example, top = rightEye.y − 79.4 − 20.
        top = landmarks.rightEye.y -
                0.397f * rectSideLength -
                (sideLength - rectSideLength) / 2

        // toInt() truncates toward zero and nothing clamps here, so edges may be negative or
        // exceed the bitmap.
        rect = Rect(
            left.toInt(),
            top.toInt(),
            (left + sideLength).toInt(),
            (top + sideLength).toInt()
        )

        bitmapWidth = bitmap.width
        bitmapHeight = bitmap.height
    }
}
