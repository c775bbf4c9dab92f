/*
 * Converts frame rates between capture and encode through a Rational ratio. A null, NaN, zero or
 * infinite ratio leaves the rate unchanged.
 */
package app.camera.rates

import android.util.Rational
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncodeRatesTest {
    @Test
    fun theRatioConvertsBetweenCaptureAndEncodeRates() {
        // Worked values: encode 60 × 1/2 = 30, capture 30 ÷ 1/2 = 60, and encode 30 × 2/3 = 20.
        assertEquals(30, toEncodeRate(60, Rational(1, 2)))
        assertEquals(60, toCaptureRate(30, Rational(1, 2)))
        assertEquals(20, toEncodeRate(30, Rational(2, 3)))
    }

    @Test
    fun aMissingOrMeaninglessRatioKeepsTheRate() {
        assertEquals(60, toEncodeRate(60, null))
        assertEquals(60, toEncodeRate(60, Rational.NaN))
        assertEquals(30, toCaptureRate(30, Rational.ZERO))
        assertEquals(30, toCaptureRate(30, Rational.POSITIVE_INFINITY))
    }
}
