/*
 * Converts between a capture frame rate and an encode frame rate using an optional
 * capture-to-encode ratio. A null ratio, or a ratio that is NaN, zero or infinite (which also logs
 * a warning), returns the input unchanged.
 */
package app.camera.rates

import android.util.Rational
import androidx.camera.core.Logger

private fun isInvalidRatio(ratio: Rational): Boolean {
    return ratio == Rational.NaN ||
        ratio == Rational.ZERO ||
        ratio == Rational.NEGATIVE_INFINITY ||
        ratio == Rational.POSITIVE_INFINITY
}

fun toEncodeRate(captureRate: Int, ratio: Rational?): Int {
    if (ratio == null) return captureRate

    if (isInvalidRatio(ratio)) {
        Logger.w("CaptureEncodeRates", "Invalid capture-to-encode ratio: $ratio")
        return captureRate
    }

    // A ratio of 1/4 with a capture rate of 120 gives 30.0, which rounds to 30.
    val encodeRate = ratio.toFloat() * captureRate
    return Math.round(encodeRate)
}

fun toCaptureRate(encodeRate: Int, ratio: Rational?): Int {
    if (ratio == null) return encodeRate

    if (isInvalidRatio(ratio)) {
        Logger.w("CaptureEncodeRates", "Invalid capture-to-encode ratio: $ratio")
        return encodeRate
    }

    val captureRate = encodeRate / ratio.toFloat()
    return Math.round(captureRate)
}
