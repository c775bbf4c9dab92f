package com.telrofen.camera.commons.utils

import android.graphics.Point
import android.graphics.Rect

/**
 * Axis-aligned bounds of a document quad.
 */
object QuadBoundsCalculator {
    fun calculate(quad: List<Point>): Rect =
        Rect(quad.minOf { it.x }, quad.minOf { it.y }, quad.maxOf { it.x }, quad.maxOf { it.y })
}
