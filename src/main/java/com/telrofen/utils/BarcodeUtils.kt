/*
 * Returns the barcode quad with the largest signed area, as PolygonArea computes it, among the
 * map's values.
 */
package com.telrofen.utils

import com.telrofen.recogkit.IdCaptureKit
import java.util.Arrays

internal object BarcodeUtils {

    @JvmStatic
    fun findLargestQuad(detectedDocuments: HashMap<*, IdCaptureKit.BarcodeQuad>): IdCaptureKit.BarcodeQuad {
        val barcodes = detectedDocuments.values.toTypedArray()
        // Largest area first
        Arrays.sort(barcodes) { lhs, rhs ->
            val lhsArea = PolygonArea.area(lhs.quad)
            val rhsArea = PolygonArea.area(rhs.quad)
            rhsArea - lhsArea
        }
        // An empty map leaves the array empty, so this index throws.
        return barcodes[0]
    }

}
