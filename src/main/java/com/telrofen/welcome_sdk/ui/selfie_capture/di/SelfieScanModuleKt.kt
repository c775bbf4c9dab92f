/*
 * Registers with Koin the objects for selfie capture: a front-camera configuration under a
 * qualifier, a SelfieCaptureViewModel and a SelfieScanModuleViewModel. Each is a factory, so every
 * request builds a new instance. The capture view model factory takes the SelfieScan settings and
 * SDK settings into a FaceAnalyzer.Config. From that it builds the analyzer, the camera provider
 * and the frame-log parameters, and passes them to the view model. It also resolves the qualified
 * camera configuration, so the feature flag is read again at that point.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.di

import android.content.Context
import androidx.camera.view.PreviewView
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraConfigurator
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_obf.SelfieKitLoader
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.statsig.StatsigFeature
import com.telrofen.welcome_sdk.commons.utils.LayoutUtils
import com.telrofen.welcome_sdk.data.SelfieScanFrameLogs
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.camera.video_selfie.FacePositionConstraint
import com.telrofen.welcome_sdk.ui.common.AuditController
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieAnalytics
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieCaptureRepository
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieGuidelineSpecs
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieCaptureViewModel
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieScanModuleViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun selfieScanModule(): Module = module {

    // Being a factory, the flag check runs on each resolution rather than once. The chosen value
    // feeds both the preview and the analysis resolution selectors.
    factory(IncodeCameraProvider.QUALIFIER_SELFIE_CAMERA_CONFIG) {
        // Higher capture resolution when the feature flag is on
        val cameraResolution = if (StatsigFeature.CameraResolution.isAvailable) {
            2560
        } else {
            1280
        }

        IncodeCamera.Config(
            IncodeCameraSelector(IncodeCameraSelector.Facing.FRONT),
            IncodeCameraConfigurator.selfiePreviewResolutionSelector(cameraResolution),
            IncodeCameraConfigurator.selfieAnalysisResolutionSelector(cameraResolution)
        )
    }

    // The caller must pass a SelfieScan, a FaceSizeConstraint, a PreviewView and a
    // WelcomeEventTracker as parameters. The AuditController is optional: if it is absent, it
    // stays null through to the view model and the video-capture flag below becomes false.
    factory {
        val config = it.get<SelfieScan>()
        val faceSizeConstraint = it.get<FaceAnalyzer.FaceSizeConstraint>()
        val auditController = it.getOrNull<AuditController>()
        val context = get<Context>()
        val settings = get<IncodeWelcome.Settings>()
        val sdk = get<IncodeWelcome>()
        // The guideline specs depend on screen resources and on wide or narrow layout. They later
        // supply both the minimum face size and the size given to the analyzer.
        val specs = SelfieGuidelineSpecs.generateCameraPreviewParams(
            context.resources, LayoutUtils.isWideLayout(context)
        )

        val preview = it.get<PreviewView>()
        val isFaceAuthDeviceSide = config.faceAuthMode == SelfieScan.FaceAuthMode.LOCAL
        // Liveness counts as on-device even when its mode is not LOCAL, provided on-device result
        // submission is on. Example: faceAuthMode not LOCAL, liveness mode not LOCAL, submission
        // enabled gives isLivenessDeviceSide true and therefore isAllCheckDeviceSide true.
        val isLivenessDeviceSide = config.livenessDetectionMode == SelfieScan.LivenessDetectionMode.LOCAL ||
            config.onDeviceFaceResultsSubmissionEnabled
        val isAllCheckDeviceSide = isFaceAuthDeviceSide || isLivenessDeviceSide
        val onDeviceFaceResultsSubmissionEnabled = config.onDeviceFaceResultsSubmissionEnabled
        val analyzerConfig = FaceAnalyzer.Config(
            false,
            eyesCheckThreshold = settings.eyesCheckThreshold(),
            minFaceSizeDimension = SelfieGuidelineSpecs.getMinFaceSizeDimension(preview.context, specs),
            glassesCheckThreshold = settings.glassesCheckThreshold(),
            isLensesCheckEnabled = config.lensesCheckEnabled,
            isMaskCheckEnabled = config.maskCheckEnabled,
            isHeadCoverCheckEnabled = config.headCoverCheckEnabled,
            isClosedEyesCheckEnabled = config.closedEyesCheckEnabled,
            isFaceOcclusionCheckEnabled = config.faceOcclusionCheckEnabled,
            isAllCheckDeviceSide = isAllCheckDeviceSide,
            isLivenessDeviceSide = isLivenessDeviceSide,
            onDeviceFaceResultsSubmissionEnabled = onDeviceFaceResultsSubmissionEnabled,
            faceSizeConstraintProvider = { faceSizeConstraint }
        )

        val selfieKitLoader = get<SelfieKitLoader>()

        // The load job takes the same flags that configure the analyzer, so the kit being loaded
        // matches the checks the analyzer runs.
        val analyzer = FaceAnalyzer.create(
            selfieKitLoader.getLoadJob(
                isAllCheckDeviceSide,
                isLivenessDeviceSide,
                config.faceOcclusionCheckEnabled,
                onDeviceFaceResultsSubmissionEnabled
            ),
            analyzerConfig,
            specs.size
        )

        val cameraProvider = IncodeCameraProvider.generateIncodeCameraForSelfieCaptureV2(
            get(),
            analyzer,
            auditController?.mode == AuditController.Mode.VideoCapture
        )

        // The log parameters copy values from analyzerConfig, so the frame logs report the
        // thresholds the analyzer actually used. The tilt angle is read from the config because it
        // is not set above.
        val logsParams = SelfieScanFrameLogs.Params(
            FacePositionConstraint(
                faceSizeConstraint.minX,
                faceSizeConstraint.minY,
                faceSizeConstraint.maxX,
                faceSizeConstraint.maxY
            ),
            analyzerConfig.faceTiltRotationAngle,
            isLensesCheckEnabled = analyzerConfig.isLensesCheckEnabled,
            isMaskCheckEnabled = analyzerConfig.isMaskCheckEnabled,
            isClosedEyesCheckEnabled = analyzerConfig.isClosedEyesCheckEnabled,
            isHeadCoverCheckEnabled = analyzerConfig.isHeadCoverCheckEnabled,
            minFaceSizeDimension = analyzerConfig.minFaceSizeDimension
        )

        val repository = SelfieCaptureRepository(
            config,
            get(),
            get(),
            get(),
            get(),
            logsParams
        )
        val analytics = it.get<WelcomeEventTracker>()
        SelfieCaptureViewModel(
            if (sdk.isOfflineMode) {
                null
            } else {
                SelfieAnalytics(analytics, config, selfieKitLoader)
            },
            repository,
            cameraProvider,
            auditController,
            get(IncodeCameraProvider.QUALIFIER_SELFIE_CAMERA_CONFIG)
        )
    }

    factory {
        // Three arguments come from the caller's parameters and two from the Koin graph. The
        // caller must supply the parameters whose types these positions expect.
        SelfieScanModuleViewModel(
            get(),
            it.get(),
            it.get(),
            get(),
            it.get()
        )
    }
}
