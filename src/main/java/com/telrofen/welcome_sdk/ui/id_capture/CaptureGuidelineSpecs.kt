package com.telrofen.welcome_sdk.ui.id_capture

import android.util.Size
import android.view.View
import com.telrofen.welcome_sdk.modules.IdScan

/**
 * The size of the frame the ID is held in on the camera preview: a card (ID-1, 85.6 x 54 mm) or a
 * passport page (125 x 88 mm), across [WIDTH_SHARE] of the view's width, upright when [vertical].
 */
internal object CaptureGuidelineSpecs {
    private const val WIDTH_SHARE = 0.88f
    private const val CONDENSED_WIDTH_SHARE = 0.76f
    private const val ID_RATIO = 85.6f / 54f
    private const val PASSPORT_RATIO = 125f / 88f

    fun aspectRatio(idType: IdScan.IdType): Float = if (idType == IdScan.IdType.PASSPORT) PASSPORT_RATIO else ID_RATIO

    fun deriveCaptureGuidelineSize(idType: IdScan.IdType, vertical: Boolean, view: View): Size =
        deriveCaptureGuidelineSize(idType, vertical, view.width, view.height, false)

    fun deriveCaptureGuidelineSize(spec: CaptureUiState.CaptureFrameSpec, view: View, condense: Boolean): Size =
        deriveCaptureGuidelineSize(spec.documentType.toIdType(), spec.vertical, view.width, view.height, condense)

    /** The frame's size in pixels inside a [viewWidth] x [viewHeight] view; it never outgrows the view. */
    fun deriveCaptureGuidelineSize(idType: IdScan.IdType, vertical: Boolean, viewWidth: Int, viewHeight: Int, condense: Boolean): Size {
        val ratio = aspectRatio(idType)
        var width = viewWidth * if (condense) CONDENSED_WIDTH_SHARE else WIDTH_SHARE
        // An upright document is as tall as a lying one is wide.
        var height = if (vertical) width * ratio else width / ratio
        if (viewHeight in 1 until height.toInt()) {
            val scale = viewHeight * WIDTH_SHARE / height
            width *= scale
            height *= scale
        }
        return Size(width.toInt(), height.toInt())
    }
}
