/*
 * Treats zoom as supported only when a zoom state exists and its maximum ratio is above its
 * minimum.
 */
package com.telrofen.camera

private typealias IsZoomSupportedLambda = (IncodeCamera.InstanceHolder) -> Boolean

private val IS_ZOOM_SUPPORTED_LAMBDA: IsZoomSupportedLambda = {
    it.cameraInfo.zoomState.value.let { zoomState ->
        zoomState != null && zoomState.maxZoomRatio > zoomState.minZoomRatio
    }
}
