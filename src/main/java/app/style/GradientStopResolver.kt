package app.style

import com.facebook.react.uimanager.LengthPercentageType
import com.facebook.react.uimanager.FloatUtil
import com.facebook.react.uimanager.LengthPercentage
import com.facebook.react.uimanager.PixelUtil
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow

object GradientStopResolver {

    /**
     * Resolves the color stops for a gradient.
     *
     * @param colorStops the raw color stops from the style.
     * @param gradientLineLength the length of the gradient line.
     * @return the resolved color stops.
     */
    fun resolveColorStops(colorStops: List<RawColorStop>, gradientLineLength: Float): List<ColorStop> {
        var hasUnresolvedStops = false
        // colorStops must not be empty, because the first stop is read before the loop. Each slot
        // starts with a null color and a null position, and a slot keeps both until a pass below
        // fills it.
        val resolvedStops = Array(colorStops.size) { ColorStop() }

        // Assign the first position, the actual value doesn't matter
        var currPos = resolveStopPosition(colorStops[0].position, gradientLineLength) ?: 0f
        for (itemIndex in colorStops.indices) {
            val cs = colorStops[itemIndex]
            val itemPos =
                resolveStopPosition(cs.position, gradientLineLength)
                    ?: if (itemIndex == 0) {
                        // First position default to 0f
                        0f
                    } else if (itemIndex == colorStops.size - 1) {
                        // Last position default to 1f
                        1f
                    } else {
                        // Position is undefined, which means it will be resolved later
                        hasUnresolvedStops = true
                        null
                    }

            // Clamp position
            if (itemPos != null) {
                // Positions never decrease. A stop placed before an earlier one moves up to it, so
                // 0.5 followed by 0.3 gives 0.5 and 0.5.
                currPos = max(itemPos, currPos)
                resolvedStops[itemIndex] = ColorStop (position = currPos, color = cs.color)
            }
        }

        // Only middle stops can lack a position, because the first defaults to 0 and the last to
        // 1.
        if (hasUnresolvedStops) {
            var lastResolvedIndex = 0
            for (i in 1 until colorStops.size) {
                val endPosition = resolvedStops[i].position
                val startPosition = resolvedStops[lastResolvedIndex].position
                // Steps from the last resolved stop to this one
                val stepCount = i - lastResolvedIndex
                val unresolvedCount = stepCount - 1
                if (endPosition != null && startPosition != null) {
                    if (unresolvedCount > 0) {
                        // Spread the unresolved stops evenly between the two resolved ones
                        val unresolvedValue = (endPosition - startPosition) / stepCount
                        for (j in 1..unresolvedCount) {
                            val index = lastResolvedIndex + j
                            resolvedStops[index] =
                                ColorStop(
                                    color = colorStops[index].color,
                                    position = startPosition + j * unresolvedValue
                                )
                        }
                    }
                    // This advances only at stops that have a position. The last stop always has
                    // one, so every gap gets filled.
                    lastResolvedIndex = i
                }
            }
        }
        // Stops with a null color are hints, and they are expanded or dropped next.
        return interpolateMissingStops(resolvedStops)
    }

    /**
     * Interpolates missing stops in a gradient.
     *
     * @param colorStops the color stops to interpolate.
     * @return the interpolated color stops.
     */
    private fun interpolateMissingStops(colorStops: Array<ColorStop>): List<ColorStop> {
        val colorStopsList = colorStops.toMutableList()
        val lastItemIndex = colorStops.size - 1
        // The offset after insert operation
        var offset = 0

        // Do not need to resolve start / end stop positions
        for (i in 1 until lastItemIndex) {
            // Unresolved color stop found
            if (colorStops[i] .color == null) {
                // offset maps the array index to the list index after earlier edits. A removal
                // subtracts 1, and an expansion adds 8 because one stop is replaced by nine.
                val currItemIndex = offset + i
                // The neighbour at currItemIndex - 1 must exist.
                if (currItemIndex < 1) {
                    continue
                }
                // These values should be available, skips this color stop if something unexpected happens
                val currStartPosition =
                    colorStopsList[currItemIndex - 1].position ?: continue
                val currEndPosition = colorStopsList[currItemIndex + 1].position ?: continue
                val currRealizedPosition = colorStopsList[currItemIndex].position ?: continue
                val currLeftInterval = currRealizedPosition - currStartPosition
                val currRightInterval = currEndPosition - currRealizedPosition
                val currTotalInterval = currEndPosition - currStartPosition
                val currStartColor = colorStopsList[currItemIndex - 1].color
                val currEndColor = colorStopsList[currItemIndex + 1].color
                if (FloatUtil.floatsEqual(currLeftInterval, currRightInterval)) {
                    // Equally separated, merge the value
                    colorStopsList.removeAt(currItemIndex)
                    // Items after the removed hint shift left by one.
                    offset--
                } else if (FloatUtil.floatsEqual(currLeftInterval, 0f)) {
                    // The hint takes the end colour, so the colour jumps at the hint's position.
                    colorStopsList[currItemIndex].color = currEndColor
                } else if (FloatUtil.floatsEqual(currRightInterval, 0f)) {
                    colorStopsList[currItemIndex].color = currStartColor
                } else {
                    // The capacity of 9 holds 7 stops on the longer side and 2 on the shorter
                    // side.
                    val virtualColorStops = ArrayList<ColorStop>(9)
                    if (currLeftInterval > currRightInterval) {
                        for (idx in 0 until 7) {
                            // This gives fractions 7/13 to 13/13 of the left interval, so the last
                            // of these stops lands exactly on the hint.
                            val position = currStartPosition + (7f + idx) / 13f * currLeftInterval
                            virtualColorStops.add(ColorStop(position = position))
                        }
                        virtualColorStops.add(
                            ColorStop(
                                position = currRealizedPosition + 1 / 3f * currRightInterval
                            )
                        )
                        virtualColorStops.add(
                            ColorStop(
                                position = currRealizedPosition + 2 / 3f * currRightInterval
                            )
                        )
                    } else {
                        virtualColorStops.add(
                            ColorStop(
                                position = currStartPosition + 1 / 3f * currLeftInterval
                            )
                        )
                        virtualColorStops.add(
                            ColorStop(
                                position = currStartPosition + 2 / 3f * currLeftInterval
                            )
                        )
                        // This gives fractions 0/13 to 6/13 of the right interval, starting at the
                        // hint itself.
                        for (idx in 0 until 7) {
                            val position =
                                currRealizedPosition + idx / 13f * currRightInterval
                            virtualColorStops.add(ColorStop(position = position))
                        }
                    }

                    // Pick the exponent so that the hint's relative position maps to a 0.5 blend
                    // ratio, then apply it to each virtual stop's relative position.
                    val intervalRatio = currLeftInterval / currTotalInterval
                    // Here ratio^degree = 0.5. Example: a ratio of 0.25 gives a degree of 0.5, and
                    // 0.25^0.5 = 0.5.
                    val degree = ln(0.5) / ln(intervalRatio)
                    for (colorStop in virtualColorStops) {
                        colorStop.position?.let {
                            val pos =
                                ((it - currStartPosition) / currTotalInterval).toDouble().pow(degree).toFloat()
                            // Infinite or NaN results are skipped, and such a stop keeps a null
                            // color.
                            if (abs(pos) > Float.MAX_VALUE || pos.isNaN()) {
                                return@let
                            }

                            // A colour is set only when both neighbours have one. Otherwise the
                            // virtual stop stays null.
                            if (currStartColor != null) {
                                if (currEndColor != null) {
                                    colorStop.color =
                                        androidx.core.graphics.ColorUtils.blendARGB(
                                            currStartColor,
                                            currEndColor,
                                            pos
                                        )
                                }
                            }
                        }
                    }

                    // Insert calculated color stops
                    colorStopsList.removeAt(currItemIndex)
                    colorStopsList.addAll(currItemIndex, virtualColorStops)
                    offset += 8
                }
            }
        }
        // The result can be longer than the input, since each expanded hint adds 8 stops.
        return colorStopsList
    }

    /**
     * Resolves the position of a gradient stop.
     *
     * @param rawPosition the raw position of the stop.
     * @param gradientLineLength the length of the gradient line.
     * @return the resolved position of the stop.
     */
    private fun resolveStopPosition(
        rawPosition: LengthPercentage?,
        gradientLineLength: Float
    ): Float? {
        // A null position leaves the default to the caller: 0 for the first stop, 1 for the last,
        // and the spread pass for the rest.
        if (rawPosition == null) {
            return null
        }
        return when (rawPosition.type) {
            // A zero gradientLineLength makes this float division produce an infinite or NaN
            // position.
            LengthPercentageType.POINT -> PixelUtil.toPixelFromDIP(rawPosition.resolve(0f)) / gradientLineLength
            LengthPercentageType.PERCENT -> rawPosition.resolve(1f)
        }
    }
}
