/*
 * Koin definition that assembles the ID capture view model and its collaborators, passing the
 * caller's IdScan to every lookup that needs it. It reads the IncodeWelcome instance first, then
 * the scan from the parameters, then resolves the repository and a document analyzer. That one
 * repository and one analyzer config are handed to the timeout handler and the frame logger
 * through small parameter factories, so those parts share them with the view model. The caller's
 * parameters must carry both an IdScan and an AuditBackend.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.parameter.parametersOf
import org.koin.ext.getFullName
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_obf.AuditBackend
import com.telrofen.welcome_obf.CaptureStateHolder
import com.telrofen.welcome_obf.VideoLivenessRecorder
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.common.AuditController
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdCaptureViewModelDefinition : (Scope, ParametersHolder) -> IdCaptureViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): IdCaptureViewModel {
        return createIdCaptureViewModel(scope, parameters)
    }

    private fun createIdCaptureViewModel(scope: Scope, parameters: ParametersHolder): IdCaptureViewModel {
        val cameraKitPackage: IncodeWelcome = scope.get<IncodeWelcome>(IncodeWelcome::class, null, null)
        // internalConfig supplies the tilt flag for the analyzer and is also handed to the
        // liveness recorder.
        val internalConfig = cameraKitPackage.internalConfig
        val scan: IdScan = parameters.getOrNull<IdScan>(IdScan::class)
            ?: throw DefinitionParameterException("No value found for type '${IdScan::class.getFullName()}'")
        val repository: IdCaptureRepository =
            scope.get<IdCaptureRepository>(IdCaptureRepository::class, null, ScanParametersFactory(scan))
        // isIdMode is fixed to false here; only the tilt flag comes from configuration. This same
        // config object later goes to the frame logger.
        val config = DocumentAnalyzer.Config(
            isIdMode = false,
            isTilt2FeatureEnabled = internalConfig.isTilt
        )
        val analyzer: DocumentAnalyzer =
            scope.get<DocumentAnalyzer>(DocumentAnalyzer::class, null) { parametersOf(config) }
        // Arguments are evaluated in order, so the VideoLivenessRecorder is built and its lookups
        // run before a missing AuditBackend raises DefinitionParameterException. enabledFilters
        // falls back to an empty list when no List binding exists, so the view model never
        // receives null there. The timeout handler gets the same repository instance resolved
        // above.
        return IdCaptureViewModel(
            repository = repository,
            camera = scope.get<IncodeCamera<DocumentAnalysisEvent>>(
                IncodeCamera::class,
                IncodeCameraProvider.QUALIFIER_DOCUMENT_ANALYSIS,
                AnalyzerParametersFactory(analyzer)
            ),
            audits = AuditController.optionallyInit(
                VideoLivenessRecorder(
                    scan,
                    internalConfig,
                    repository = scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
                    welcome = scope.get<IncodeWelcome>(IncodeWelcome::class, null, null)
                ),
                parameters.getOrNull<AuditBackend>(AuditBackend::class)
                    ?: throw DefinitionParameterException("No value found for type '${AuditBackend::class.getFullName()}'"),
                scope.getKoin()
            ),
            scanData = scan,
            analytics = scope.get<IdCaptureAnalytics>(IdCaptureAnalytics::class, null, null),
            cameraConfig = scope.get<IncodeCamera.Config>(
                IncodeCamera.Config::class,
                IncodeCameraProvider.QUALIFIER_ID_CAPTURE_CAMERA_CONFIG,
                null
            ),
            logger = if (cameraKitPackage.isOfflineMode) {
                // Offline mode leaves the view model without a frame logger.
                null
            } else {
                // Otherwise the logger gets the same scan and the same config object the analyzer
                // was built with.
                scope.get<IdCaptureFrameLogger>(IdCaptureFrameLogger::class, null, ConfigParametersFactory(scan, config))
            },
            captureStateHolder = scope.get<CaptureStateHolder>(CaptureStateHolder::class, null, null),
            idAutoCaptureTimeoutHandler = scope.get<IdAutoCaptureTimeoutHandler>(
                IdAutoCaptureTimeoutHandler::class,
                null,
                RepositoryParametersFactory(scan, repository)
            ),
            enabledFilters = scope.getOrNull<List<Any>>(List::class, null, null) ?: emptyList()
        )
    }
}
