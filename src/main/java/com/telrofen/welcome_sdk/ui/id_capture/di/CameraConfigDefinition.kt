package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraConfigurator
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.welcome_sdk.commons.statsig.StatsigFeature
import si.a_2
import vi.b_2

internal object CameraConfigDefinition : (b_2, a_2) -> IncodeCamera.Config {

    override fun invoke(scope: b_2, parameters: a_2): IncodeCamera.Config {
        return createCameraConfig(scope, parameters)
    }

    /**
     * The feature flag is read on every call, so each config keeps whichever resolution was
     * current when it was built.
     */
    private fun createCameraConfig(scope: b_2, parameters: a_2): IncodeCamera.Config {
        // The analysis resolution is raised when the feature is available
        val resolution =
            if (StatsigFeature.IdCaptureHighResolution.isAvailable()) {
                3840
            } else {
                1920
            }
        // Only the resolution varies between builds; the back camera is always used.
        val cameraSelector = IncodeCameraSelector(IncodeCameraSelector.Facing.BACK)
        return IncodeCamera.Config(
            cameraSelector = cameraSelector,
            previewResolutionSelector = IncodeCameraConfigurator.idCapturePreviewResolutionSelector(),
            analysisResolutionSelector = IncodeCameraConfigurator.idCaptureAnalysisResolutionSelector(resolution)
        )
    }
}
