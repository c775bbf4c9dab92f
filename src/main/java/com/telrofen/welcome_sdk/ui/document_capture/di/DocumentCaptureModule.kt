/*
 * Registers the document capture dependencies with Koin: a camera config under a named qualifier,
 * a camera, a repository and the view model. Each binding is a factory, so every request builds a
 * new instance. The view model factory draws the other bindings in and adds caller-supplied
 * values.
 */
package com.telrofen.welcome_sdk.ui.document_capture.di

import android.content.Context
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraConfigurator
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.camera.analysis.StubFrameAnalyzer
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.document_capture.data.DocumentCaptureRepository
import com.telrofen.welcome_sdk.ui.document_capture.viewmodel.DocumentCaptureViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The view model asks for its config with this qualifier, so the config binding is found only by
 * this name.
 */
internal val DOCUMENT_CAPTURE_CAMERA_CONFIG = named("DocumentCaptureCameraConfig")

internal fun documentCaptureModule() = module {
    // Uses the back camera, and passes 1920 to the analysis resolution selector.
    factory(DOCUMENT_CAPTURE_CAMERA_CONFIG) {
        IncodeCamera.Config(
            cameraSelector = IncodeCameraSelector(IncodeCameraSelector.Facing.BACK),
            previewResolutionSelector = IncodeCameraConfigurator.idCapturePreviewResolutionSelector(),
            analysisResolutionSelector = IncodeCameraConfigurator.idCaptureAnalysisResolutionSelector(1920)
        )
    }

    // Builds the camera with a stub frame analyser and ML Kit turned off. The view model's
    // unqualified camera request resolves to this binding.
    factory {
        IncodeCameraProvider.generateIncodeCameraForSelfieCapture(
            context = get(),
            frameAnalyser = StubFrameAnalyzer(),
            useMlKit = false
        )
    }

    factory {
        DocumentCaptureRepository(
            incodeWelcome = get(),
            repository = get(),
            idScanSettings = get()
        )
    }

    // The caller must supply captureType, flipBarcode and availableDocuments as parameters. Each
    // view model gets its own event tracker, tagged with the document capture module.
    factory {
        DocumentCaptureViewModel(
            captureType = it.get(),
            flipBarcode = it.get(),
            availableDocuments = it.get(),
            enabledRotationOnRetakeScreen = get<IncodeWelcomeRepository>().isEnabledRotationOnRetakeScreen(),
            incodeWelcome = get(),
            screenStateHolder = get(),
            eventTracker = WelcomeEventTracker(
                incodeWelcomeRepository = get(),
                screenStateHolder = get(),
                modules = Modules.DOCUMENT_CAPTURE
            ),
            incodeCamera = get(),
            cameraConfig = get(DOCUMENT_CAPTURE_CAMERA_CONFIG),
            permissionChecker = get(),
            contentResolver = get<Context>().contentResolver,
            cacheDir = get<Context>().cacheDir,
            captureRepository = get()
        )
    }
}
