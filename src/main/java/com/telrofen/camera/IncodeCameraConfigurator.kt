/*
 * Builds CameraX resolution selectors from one requested width. Each selector targets that width
 * by three quarters of it, prefers 4:3 for selfie and 16:9 for ID capture, and falls back to the
 * closest lower size, then a higher one.
 */
package com.telrofen.camera

import android.util.Size
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy

/**
 * Resolution selectors for the selfie and ID capture cameras. The given resolution is the longer
 * side of the wanted size; the closest lower size is the fallback.
 */
object IncodeCameraConfigurator {

    fun selfiePreviewResolutionSelector(resolution: Int): ResolutionSelector = selector(resolution, AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)

    fun selfieAnalysisResolutionSelector(resolution: Int): ResolutionSelector = selector(resolution, AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)

    /**
     * The width is fixed at 1920, so the target is 1920×1440.
     */
    fun idCapturePreviewResolutionSelector(): ResolutionSelector = selector(1920, AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)

    fun idCaptureAnalysisResolutionSelector(resolution: Int): ResolutionSelector = selector(resolution, AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)

    /**
     * The height is always resolution * 3 / 4 in integer arithmetic, even under the 16:9 strategy.
     * For example, 1280 gives 1280×960, and 1001 gives 1001×750.
     */
    private fun selector(resolution: Int, aspect: AspectRatioStrategy): ResolutionSelector =
        ResolutionSelector.Builder()
            .setAspectRatioStrategy(aspect)
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(resolution, resolution * 3 / 4),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
                )
            )
            .build()
}
