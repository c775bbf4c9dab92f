/*
 * Computes the circular selfie guide's geometry and matching face-size values.
 * generateCameraPreviewParams turns display metrics and a dimension-resource cap into a radius, a
 * center and a padded box. The Context overload of getMinFaceSizeDimension then scales that stored
 * radius by a camera-dependent factor, so it needs those params first.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.geometry.Offset
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.camera.commons.utils.CameraXUtils
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.selfie_capture.state.CameraPreviewParams

internal object SelfieGuidelineSpecs {
    fun generateCameraPreviewParams(
        resources: Resources,
        isWideLayout: Boolean = false
    ): CameraPreviewParams {
        val displayMetrics = resources.displayMetrics
        val heightPx = displayMetrics.heightPixels
        val widthPx = displayMetrics.widthPixels
        val heightDp = heightPx.toFloat() / displayMetrics.density
        // This is the circle's top margin in px. On a 2340px-tall screen at density 2.75, heightDp
        // is about 851, so the helper returns 64dp, which gives 176px.
        val guidePaddingPx = getMinFaceSizeDimension(heightDp).toFloat() * displayMetrics.density
        val topPadding = if (heightDp < 600f) 12f else 24f
        val sidePadding = topPadding * displayMetrics.density
        val maxDiameterPx = resources.getDimension(R.dimen.onboard_sdk_circle_camera_diameter_max)

        val widthAvailable = 420f
        val maxWidth = if (isWideLayout) minOf(widthPx.toFloat(), widthAvailable * displayMetrics.density) else widthPx.toFloat()
        val maxHeight = if (isWideLayout) heightPx * 0.45f else heightPx * 0.58f
        // The diameter is the smallest of 80% of the usable width, a share of the height and the
        // resource cap. At 1080px width in the non-wide layout, that is at most 864px.
        val autoDiameter = minOf(maxWidth * 0.8f, maxHeight, maxDiameterPx)
        val circleRadius = autoDiameter / 2f
        val circleCenter = Offset(widthPx / 2f, guidePaddingPx + circleRadius)

        // Take radius 432, center (540, 608) and side padding 24dp × 2.75 = 66px. That gives width
        // 996, top 110 and end 42, where end is the padded box's left edge.
        return CameraPreviewParams(
            size = circleRadius,
            center = circleCenter,
            width = (circleRadius + sidePadding) * 2f,
            top = circleCenter.y - circleRadius - sidePadding,
            end = circleCenter.x - circleRadius - sidePadding
        )
    }

    /**
     * Returns the top margin of the guide circle in dp, derived from the screen height in dp.
     * Heights up to 480dp get 8dp; above that the margin grows linearly up to 64dp at 800dp,
     * rounded down to a multiple of 4dp and kept within 8..64dp.
     * */
    private fun getMinFaceSizeDimension(heightDp: Float): Int {
        val bias = ((heightDp - 480f) / 320f).coerceIn(0f, 1f)
        val marginDp = 8 + (bias * 56f)
        // Dividing by 4 and then shifting left by 2 floors the margin to a multiple of 4. For
        // example, 640dp gives bias 0.5, which yields 36dp.
        return ((marginDp / 4).toInt() shl 2).coerceIn(8, 64)
    }

    internal fun getFaceSizeConstraint(
        isWideLayout: Boolean = false
    ): FaceAnalyzer.FaceSizeConstraint = if (isWideLayout) {
        FaceAnalyzer.FaceSizeConstraint(
            0.25f,
            0.15f,
            0.8f,
            0.95f,
        )
    } else {
        FaceAnalyzer.FaceSizeConstraint(
            0.2f,
            0.02f,
            0.8f,
            1.22f,
        )
    }

    private fun getLayoutScale(context: Context): Float = when {
        CameraXUtils.isNarrow(context, IncodeCameraSelector(IncodeCameraSelector.Facing.FRONT)) -> 0.5f
        else -> 0.7f
    }

    /**
     * The result is in px. For example, radius 400 with a non-narrow front camera gives 400 × 0.7
     * × 0.65 = 182.
     */
    fun getMinFaceSizeDimension(context: Context, cameraPreviewParams: CameraPreviewParams) =
        cameraPreviewParams.size * getLayoutScale(context) * 0.65f
}
