package com.telrofen.camera.analysis.document

import android.graphics.Point
import android.graphics.Rect

/**
 * What the document stages found on one frame. Stages fill it through copy(...).
 */
data class CaptureInfo(
    val quad: List<Point>? = null,
    val side: DocumentSide? = null,
    val cls: Float? = null,
    val blur: Float? = null,
    val glare: Float? = null,
    val brightness: Float? = null,
    val approximatedRect: Rect? = null,
    val isPortrait: Boolean? = null,
    val frontScore: Float? = null,
    val backScore: Float? = null,
    val idScore: Float? = null,
    val passportScore: Float? = null,
    val idType: String? = null,
    val docAreaRatio: Float? = null,
    val iouScore: Float? = null,
    val isClassified: Boolean = false,
    val documentSize: Int? = null,
    val minDocumentSize: Int? = null,
    val maxDocumentSize: Int? = null,
)

/** Which side of a document faces the camera. */
enum class DocumentSide { FRONT, BACK }
