/*
 * Computes a polygon's signed area by the shoelace formula in integer arithmetic; an empty array
 * gives 0.
 */
package com.telrofen.utils

import android.graphics.Point

internal object PolygonArea {

    // Shoelace formula: signed area of the polygon
    @JvmStatic
    fun area(points: Array<Point>): Int {
        var sum = 0
        val n = points.size
        var len = n
        var i = 0

        while (i < len) {
            val next = (i + 1) % len
            sum += points[i].x * points[next].y
            i++
        }

        len = n
        i = 0

        while (i < len) {
            val prev = (i - 1 + len) % len
            sum -= points[i].x * points[prev].y
            i++
        }

        // Halving truncates toward zero: the unit square (0,0),(1,0),(1,1),(0,1) sums to 2, giving
        // 1.
        return sum / 2
    }

}
