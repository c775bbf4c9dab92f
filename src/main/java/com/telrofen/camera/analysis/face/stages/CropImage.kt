/*
 * Cuts the face region described by faceMetadata out of the full frame into a new bitmap, stores
 * it as processedBitmap, and sets magicCropPassed. The output always has the requested size;
 * columns and rows that run past the right or bottom edge of the source keep a fill value instead
 * of image pixels.
 */
package com.telrofen.camera.analysis.face.stages

import android.graphics.Bitmap
import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceCapture
import java.util.Arrays
import kotlin.math.absoluteValue

/**
 * Crops the frame to the bounds of the detected face.
 */
class CropImage : FaceStage() {
    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?) =
        cropToFace(context, logger)

    internal fun cropToFace(faceCapture: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        // Throws IllegalArgumentException when faceMetadata is null, which DetectFace leaves when
        // it finds no face.
        val crop = requireNotNull(faceCapture.info.faceMetadata)

        faceCapture.processedBitmap = cropBitmap(
            faceCapture.bitmap,
            crop.left.toInt(),
            crop.top.toInt(),
            crop.size.toInt(),
            crop.sideLength.toInt()
        )

        faceCapture.updateInfo { copy(magicCropPassed = true) }
        return StageResult.Pass()
    }

    /**
     * Returns a new w×h bitmap and copies only the part that lies inside the source. For example,
     * with source width 100, x 80 and w 40, pixelsW = 40 − 20 = 20, so each row gets 20 copied
     * pixels followed by 20 fill pixels; pixelsH is clipped at the bottom the same way.
     */
    private fun cropBitmap(source: Bitmap, x: Int, y: Int, w: Int, h: Int): Bitmap {
        val config = source.config!!
        val result = Bitmap.createBitmap(w, h, config)

        val croppedXStart = (0).coerceAtMost(x).absoluteValue
        val pixelsW = w - (0).coerceAtMost(source.width - (x + w)).absoluteValue
        val pixelsH = h - (0).coerceAtMost(source.height - (y + h)).absoluteValue

        // When the region lies wholly past the right or bottom edge, nothing is copied and the
        // bitmap is returned as created.
        if (pixelsW > 0 && pixelsH > 0) {
            val pixels = IntArray(result.width * result.height)
            // Pixels not copied from the source keep this fill value
            Arrays.fill(pixels, Integer.MIN_VALUE + 1)
            // Using result.width as the stride places each copied row at the start of a full
            // output row, so the uncopied columns stay at the end of that row.
            source.getPixels(
                pixels,
                croppedXStart,
                result.width,
                x,
                y,
                pixelsW,
                pixelsH
            )

            result.setPixels(
                pixels,
                0,
                result.width,
                0,
                0,
                result.width,
                result.height
            )
        }

        return result
    }
}
