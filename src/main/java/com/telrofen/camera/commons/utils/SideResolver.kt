package com.telrofen.camera.commons.utils

import com.telrofen.camera.analysis.document.DocumentSide
import com.telrofen.recogkit.IdCaptureKit

/**
 * Side of the document from the kit's scores; null when the kit gave neither.
 */
object SideResolver {
    fun resolve(result: IdCaptureKit.Result): DocumentSide? = when {
        result.frontScore <= 0f && result.backScore <= 0f -> null
        result.frontScore >= result.backScore -> DocumentSide.FRONT
        else -> DocumentSide.BACK
    }
}
