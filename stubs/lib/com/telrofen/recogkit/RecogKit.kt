// Stand-in for the ID vendor's on-device ML kits (native recogkit library, not served): the kits answer from the frame's plain pixel facts.
package com.telrofen.recogkit

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import kotlin.math.abs

/** Pixel facts the kits answer from: luminance, skin-tone pixels, the region that differs from the frame's border. */
internal object PixelFacts {
    fun luminance(c: Int): Float = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)

    fun isSkin(c: Int): Boolean {
        val r = Color.red(c); val g = Color.green(c); val b = Color.blue(c)
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - minOf(g, b) > 15
    }

    /** Mean luminance (0..255) of the central half of the frame. */
    fun centerBrightness(bitmap: Bitmap): Float {
        val x0 = bitmap.width / 4; val y0 = bitmap.height / 4
        var sum = 0.0; var n = 0
        for (y in y0 until bitmap.height - y0 step 2) for (x in x0 until bitmap.width - x0 step 2) {
            sum += luminance(bitmap.getPixel(x, y)); n++
        }
        return if (n == 0) 0f else (sum / n).toFloat()
    }

    /** 0 (sharp) .. 1 (flat): one less the mean neighbour luminance step, scaled. */
    fun blurriness(bitmap: Bitmap): Float {
        var sum = 0.0; var n = 0
        for (y in 0 until bitmap.height step 2) for (x in 0 until bitmap.width - 1 step 2) {
            sum += abs(luminance(bitmap.getPixel(x, y)) - luminance(bitmap.getPixel(x + 1, y))); n++
        }
        val step = if (n == 0) 0.0 else sum / n
        return (1.0 - (step / 16.0).coerceAtMost(1.0)).toFloat()
    }

    /** Bounding box [left, top, right, bottom] of the pixels matching [test], or null under [minFraction] of the frame. */
    fun box(bitmap: Bitmap, minFraction: Float, test: (Int) -> Boolean): IntArray? {
        var l = Int.MAX_VALUE; var t = Int.MAX_VALUE; var r = -1; var b = -1; var n = 0
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            if (test(bitmap.getPixel(x, y))) {
                n++; if (x < l) l = x; if (x > r) r = x; if (y < t) t = y; if (y > b) b = y
            }
        }
        return if (n == 0 || n < minFraction * bitmap.width * bitmap.height) null else intArrayOf(l, t, r + 1, b + 1)
    }

    /** Share of the pixels in [box] that match [test]. */
    fun share(bitmap: Bitmap, box: IntArray, test: (Int) -> Boolean): Float {
        var hit = 0; var n = 0
        for (y in box[1].coerceAtLeast(0) until box[3].coerceAtMost(bitmap.height))
            for (x in box[0].coerceAtLeast(0) until box[2].coerceAtMost(bitmap.width)) {
                n++; if (test(bitmap.getPixel(x, y))) hit++
            }
        return if (n == 0) 0f else hit.toFloat() / n
    }

    fun faceBox(bitmap: Bitmap, face: Face): IntArray =
        intArrayOf(face.rect.x, face.rect.y, face.rect.x + face.rect.width, face.rect.y + face.rect.height)
}

object ImageProcessingKit {
    @JvmStatic
    fun getCenterBrightnessLevel(bitmap: Bitmap): Float = PixelFacts.centerBrightness(bitmap)

    @JvmStatic
    fun getBlurrinessLevel(bitmap: Bitmap): Float = PixelFacts.blurriness(bitmap)
}

class FaceRect(val x: Int, val y: Int, val width: Int, val height: Int)

/** A detected face: its box, head pose and landmark points (null when not found). */
class Face(
    val rect: FaceRect,
    val confidence: Float,
    val yaw: Float = 0f,
    val roll: Float = 0f,
    val rightEye: PointF? = null,
    val leftEye: PointF? = null,
    val rightMouthCorner: PointF? = null,
    val leftMouthCorner: PointF? = null,
    val noseTip: PointF? = null,
)

class FaceAttributes(val eyeglasses: Boolean, val mask: Boolean, val headwear: Boolean, val closedEyes: Boolean)

class AgeResult(val age: Float, val confidence: Float)

class FaceQualityResult(val score: Float, val qualityPass: Boolean)

class FaceOcclusionResult(val occlusionRatio: Float, val occlusion: Boolean)

abstract class ThreadedKit {
    var numThreads: Int = 1
        private set

    fun setNumThreads(threads: Int, flags: Int) {
        numThreads = threads
    }
}

/** Finds the skin-coloured region: a face when it covers at least [threshold] of the frame (threshold 0..1). */
class SelfieFaceDetectorKit(val modelPath: String) : ThreadedKit() {
    fun detect(bitmap: Bitmap, threshold: Float): List<Face> {
        val b = PixelFacts.box(bitmap, threshold.coerceIn(0f, 1f) * 0.05f, PixelFacts::isSkin) ?: return emptyList()
        val w = b[2] - b[0]; val h = b[3] - b[1]
        fun p(fx: Float, fy: Float) = PointF(b[0] + fx * w, b[1] + fy * h)
        return listOf(
            Face(
                FaceRect(b[0], b[1], w, h),
                confidence = PixelFacts.share(bitmap, b, PixelFacts::isSkin),
                // A box much wider than tall reads as a head turned aside.
                yaw = ((w.toFloat() / h) - 0.8f).coerceAtLeast(0f) * 60f,
                roll = 0f,
                rightEye = p(0.3f, 0.4f), leftEye = p(0.7f, 0.4f),
                rightMouthCorner = p(0.35f, 0.75f), leftMouthCorner = p(0.65f, 0.75f),
                noseTip = p(0.5f, 0.58f),
            )
        )
    }
}

class IdFaceDetectorKit(val modelPath: String) : ThreadedKit() {
    fun detect(bitmap: Bitmap): List<Face> = SelfieFaceDetectorKit(modelPath).detect(bitmap, 0.2f)
}

/** Quality from the face box's light: passes between a dim and a blown-out face. */
class SelfieFaceQualityKit(val modelDir: String, val threshold: Float) : ThreadedKit() {
    fun estimate(bitmap: Bitmap, face: Face): FaceQualityResult {
        val box = PixelFacts.faceBox(bitmap, face)
        val light = PixelFacts.share(bitmap, box) { PixelFacts.luminance(it) in 50f..235f }
        return FaceQualityResult(light, light >= threshold)
    }
}

/** Attributes from the face box: a mask is a lower third without skin, headwear a top strip without skin. */
class FaceAttributesDetectorKit(val modelPath: String) : ThreadedKit() {
    fun detect(bitmap: Bitmap, face: Face): FaceAttributes {
        val b = PixelFacts.faceBox(bitmap, face)
        val h = b[3] - b[1]
        val lower = intArrayOf(b[0], b[1] + 2 * h / 3, b[2], b[3])
        val top = intArrayOf(b[0], b[1], b[2], b[1] + h / 8)
        val eyes = intArrayOf(b[0], b[1] + h / 3, b[2], b[1] + h / 2)
        return FaceAttributes(
            eyeglasses = PixelFacts.share(bitmap, eyes) { PixelFacts.luminance(it) < 30f } > 0.3f,
            mask = PixelFacts.share(bitmap, lower, PixelFacts::isSkin) < 0.3f,
            headwear = PixelFacts.share(bitmap, top, PixelFacts::isSkin) < 0.2f,
            closedEyes = false,
        )
    }
}

/** Occlusion: the share of non-skin pixels in the middle of the face box. */
class FaceOcclusionEstimatorKit(val modelPath: String, val threshold: Float) : ThreadedKit() {
    fun estimate(bitmap: Bitmap, face: Face): FaceOcclusionResult {
        val b = PixelFacts.faceBox(bitmap, face)
        val w = b[2] - b[0]; val h = b[3] - b[1]
        val core = intArrayOf(b[0] + w / 4, b[1] + h / 4, b[2] - w / 4, b[3] - h / 4)
        val ratio = 1f - PixelFacts.share(bitmap, core, PixelFacts::isSkin)
        return FaceOcclusionResult(ratio, ratio > threshold)
    }
}

/** Liveness confidence from the face's colour spread: a flat print reads as spoof. */
class FacePadKit(val modelPath: String) : ThreadedKit() {
    fun confidence(bitmap: Bitmap, face: Face): Float {
        val b = PixelFacts.faceBox(bitmap, face)
        return 1f - PixelFacts.share(bitmap, b) { abs(Color.red(it) - Color.green(it)) < 8 }
    }
}

class AgeEstimatorKit(val modelPath: String) : ThreadedKit() {
    fun estimate(bitmap: Bitmap, face: Face): AgeResult {
        val smooth = 1f - PixelFacts.blurriness(bitmap)
        return AgeResult(18f + 50f * smooth, 0.5f)
    }
}

/** Face templates: a face box downscaled to 8x8 grey levels, written as hex; template sets kept by name. */
class RecogKit(val modelPath: String, val useFlag: Boolean) : ThreadedKit() {
    private val sets = HashMap<String, Int>()

    fun createTemplateSet(name: String, pageSize: Int) {
        sets[name] = pageSize
    }

    fun clear(name: String) {
        sets.remove(name)
    }

    fun createTemplate(bitmap: Bitmap, face: Face): String {
        val b = PixelFacts.faceBox(bitmap, face)
        val sb = StringBuilder()
        for (j in 0 until 8) for (i in 0 until 8) {
            val x = (b[0] + (b[2] - b[0]) * (i + 0.5f) / 8).toInt().coerceIn(0, bitmap.width - 1)
            val y = (b[1] + (b[3] - b[1]) * (j + 0.5f) / 8).toInt().coerceIn(0, bitmap.height - 1)
            sb.append("%02x".format(PixelFacts.luminance(bitmap.getPixel(x, y)).toInt()))
        }
        return sb.toString()
    }
}

/**
 * Document detection: the document is the region that differs from the frame's border colour; its
 * box is the quad, its fill share the class score, bright pixels the glare.
 */
class IdCaptureKit private constructor(val modelDir: String) {

    class BarcodeQuad(val quad: Array<Point>, val text: String)

    class Result(
        val quad: Array<Point>?,
        val cls: Float,
        val blur: Float,
        val glare: Float,
        val frontScore: Float,
        val backScore: Float,
        val idScore: Float,
        val passportScore: Float,
        val idType: String?,
        val docAreaRatio: Float,
        val iouScore: Float,
    )

    fun process(bitmap: Bitmap): Result {
        val border = bitmap.getPixel(0, 0)
        val differs = { c: Int -> abs(PixelFacts.luminance(c) - PixelFacts.luminance(border)) > 40f }
        val b = PixelFacts.box(bitmap, 0.02f, differs)
            ?: return Result(null, 0f, PixelFacts.blurriness(bitmap), 0f, 0f, 0f, 0f, 0f, null, 0f, 0f)
        val fill = PixelFacts.share(bitmap, b, differs)
        val w = b[2] - b[0]; val h = b[3] - b[1]
        val ratio = w.toFloat() / h
        val passport = ratio in 1.3f..1.5f
        return Result(
            quad = arrayOf(Point(b[0], b[1]), Point(b[2], b[1]), Point(b[2], b[3]), Point(b[0], b[3])),
            cls = fill,
            blur = PixelFacts.blurriness(bitmap),
            glare = PixelFacts.share(bitmap, b) { PixelFacts.luminance(it) > 245f },
            frontScore = fill,
            backScore = 1f - fill,
            idScore = if (passport) 0f else fill,
            passportScore = if (passport) fill else 0f,
            idType = if (passport) "passport" else "id",
            docAreaRatio = (w * h).toFloat() / (bitmap.width * bitmap.height),
            iouScore = fill,
        )
    }

    companion object {
        @JvmStatic
        fun create(modelDir: String): IdCaptureKit = IdCaptureKit(modelDir)
    }
}
