/*
 * Builds the back-camera configuration for ID capture as a Koin definition. It picks an analysis
 * resolution from a feature flag and pairs it with the ID-capture preview and analysis resolution
 * selectors. IdCaptureViewModelDefinition reads the result through the ID-capture camera config
 * qualifier.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraConfigurator
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.welcome_sdk.commons.statsig.StatsigFeature
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraConfigDefinition : (Scope, ParametersHolder) -> IncodeCamera.Config {

    override fun invoke(scope: Scope, parameters: ParametersHolder): IncodeCamera.Config {
        return createCameraConfig(scope, parameters)
    }

    private fun createCameraConfig(scope: Scope, parameters: ParametersHolder): IncodeCamera.Config {
        // The analysis resolution is raised when the feature is available
        val resolution =
            if (StatsigFeature.IdCaptureHighResolution.isAvailable()) {
                // 3840 goes to the analysis selector only when the flag reports available; any
                // other answer falls back to 1920.
                3840
            } else {
                1920
            }
        val cameraSelector = IncodeCameraSelector(IncodeCameraSelector.Facing.BACK)
        // The preview selector takes no size argument, so only the analysis resolution changes
        // with the flag.
        return IncodeCamera.Config(
            cameraSelector = cameraSelector,
            previewResolutionSelector = IncodeCameraConfigurator.idCapturePreviewResolutionSelector(),
            analysisResolutionSelector = IncodeCameraConfigurator.idCaptureAnalysisResolutionSelector(resolution)
        )
    }
}
