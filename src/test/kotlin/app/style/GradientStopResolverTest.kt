/*
 * Checks GradientStopResolver.resolveColorStops, which takes raw stops and a gradient length and
 * returns each stop's colour with a position as a fraction from 0 to 1. A raw stop is a colour, or
 * null for a hint, plus an optional length-percentage. The cases cover stops without positions
 * spread between their neighbours, a position below an earlier one raised to it, and colour hints
 * that are dropped, turned into a stop, or expanded into nine stops.
 */
package app.style

import com.facebook.react.uimanager.LengthPercentage
import com.facebook.react.uimanager.LengthPercentageType
import org.junit.Assert.assertEquals
import org.junit.Test

class GradientStopResolverTest {
    /**
     * Percentages are given out of 100, and the resolved positions come back as fractions.
     */
    private fun pct(value: Float) = LengthPercentage(value, LengthPercentageType.PERCENT)

    @Test
    fun aStopWithoutAPositionIsSpreadEvenlyBetweenItsNeighbours() {
        val stops = GradientStopResolver.resolveColorStops(
            listOf(RawColorStop(RED, pct(0f)), RawColorStop(GREEN, null), RawColorStop(GREEN, null), RawColorStop(GREEN, null), RawColorStop(BLUE, pct(100f))),
            200f,
        )

        // 0% and 100% are fixed, and the three unpositioned stops split the gap into quarters:
        // 0.25, 0.5, 0.75. The 200 length does not change positions given as percentages.
        assertEquals(listOf(0f, 0.25f, 0.5f, 0.75f, 1f), stops.map { it.position })
        assertEquals(listOf(RED, GREEN, GREEN, GREEN, BLUE), stops.map { it.color })
    }

    @Test
    fun aStopPlacedBeforeAnEarlierOneMovesUpToIt() {
        // 30% lies before the earlier stop at 50%, so it is raised to 0.5.
        val stops = GradientStopResolver.resolveColorStops(listOf(RawColorStop(RED, pct(50f)), RawColorStop(BLUE, pct(30f))), 100f)

        assertEquals(listOf(0.5f, 0.5f), stops.map { it.position })
    }

    @Test
    fun aHintHalfwayBetweenItsStopsIsDroppedAndAHintOnAStopTakesTheNextColour() {
        val halfway = GradientStopResolver.resolveColorStops(
            listOf(RawColorStop(RED, pct(0f)), RawColorStop(null, pct(50f)), RawColorStop(BLUE, pct(100f))), 100f)
        // A hint at exactly 50% between the stops at 0% and 100% adds nothing, so only the two
        // colour stops remain.
        assertEquals(listOf(RED, BLUE), halfway.map { it.color })

        val onStart = GradientStopResolver.resolveColorStops(
            listOf(RawColorStop(RED, pct(20f)), RawColorStop(null, pct(20f)), RawColorStop(BLUE, pct(100f))), 100f)
        // A hint at the same 20% as the RED stop becomes a stop of the next colour, BLUE, giving
        // RED, BLUE, BLUE.
        assertEquals(listOf(RED, BLUE, BLUE), onStart.map { it.color })
    }

    @Test
    fun anOffCentreHintIsExpandedIntoNineStops() {
        val stops = GradientStopResolver.resolveColorStops(
            listOf(RawColorStop(RED, pct(0f)), RawColorStop(null, pct(20f)), RawColorStop(BLUE, pct(100f))), 100f)

        // The two colour stops plus nine stops generated for the hint at 20% between 0% and 100%.
        assertEquals(2 + 9, stops.size)
        assertEquals(RED, stops.first().color)
        assertEquals(BLUE, stops.last().color)
    }

    private companion object {
        /**
         * ARGB values with full alpha.
         */
        const val RED = 0xFFFF0000.toInt()
        const val GREEN = 0xFF00FF00.toInt()
        const val BLUE = 0xFF0000FF.toInt()
    }
}
