package com.telrofen.welcome_sdk.ui.id_capture.di

import android.graphics.ImageFormat
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import org.koin.core.definition.Kind

// Resolves a dependency of type T from the scope without qualifier or parameters.
private inline fun <reified T : Any> vi.b_2.get(): T = f(T::class, null, null)

internal object IdCaptureModuleDefinitions : (qi.a_2) -> Unit {
	// Every definition is registered as a factory in the root scope.
	override fun invoke(module: qi.a_2) {
		// Qualified so ID capture gets its own Config: YUV_420_888 frames, orientation not locked,
		// UI throttling off, and no frame processor runner.
		val cameraConfigFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IncodeCamera.Config::class,
				IncodeCameraProvider.QUALIFIER_ID_CAPTURE_CAMERA_CONFIG,
				{ _, _ ->
					IncodeCamera.Config(
						outputImageFormat = ImageFormat.YUV_420_888,
						frameProcessorRunner = null,
						orientationLocked = false,
						uiThrottlingEnabled = false,
					)
				},
				Kind.Factory,
				emptyList()
			)
		)
		module.f(cameraConfigFactory)
		mi.d_2(module, cameraConfigFactory)

		// Both arguments take their types from the constructor's parameter types.
		val moduleViewModelFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IdCaptureModuleViewModel::class,
				null,
				{ scope, _ -> IdCaptureModuleViewModel(scope.get(), scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(moduleViewModelFactory)
		mi.d_2(module, moduleViewModelFactory)

		// Each get() takes its type from the matching constructor parameter, so reordering or
		// retyping those parameters changes what is looked up.
		val viewModelFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IdCaptureViewModel::class,
				null,
				{ scope, _ ->
					IdCaptureViewModel(
						scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
					)
				},
				Kind.Factory,
				emptyList()
			)
		)
		module.f(viewModelFactory)
		mi.d_2(module, viewModelFactory)

		// Built by TimeoutHandlerFactory, which requires IdScan and IdCaptureRepository as call
		// parameters; resolving without them throws.
		val timeoutHandlerFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IdAutoCaptureTimeoutHandler::class,
				null,
				TimeoutHandlerFactory,
				Kind.Factory,
				emptyList()
			)
		)
		module.f(timeoutHandlerFactory)
		mi.d_2(module, timeoutHandlerFactory)

		val repositoryFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IdCaptureRepository::class,
				null,
				{ scope, _ -> IdCaptureRepository(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(repositoryFactory)
		mi.d_2(module, repositoryFactory)

		val digitalIdRepositoryFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				DigitalIdRepository::class,
				null,
				{ scope, _ -> DigitalIdRepository(scope.get(), scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(digitalIdRepositoryFactory)
		mi.d_2(module, digitalIdRepositoryFactory)

		val analyticsFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IdCaptureAnalytics::class,
				null,
				{ scope, _ -> IdCaptureAnalytics(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(analyticsFactory)
		mi.d_2(module, analyticsFactory)

		// IdCaptureKit comes from its create() method, with all three argument types inferred from
		// that signature.
		val captureKitFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IdCaptureKit::class,
				null,
				{ scope, _ -> IdCaptureKit.create(scope.get(), scope.get(), scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(captureKitFactory)
		mi.d_2(module, captureKitFactory)

		val documentAnalyzerFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				DocumentAnalyzer::class,
				null,
				{ scope, _ -> DocumentAnalyzer(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(documentAnalyzerFactory)
		mi.d_2(module, documentAnalyzerFactory)

		// The document-analysis camera below shares the IncodeCamera type and is told apart only
		// by its qualifier.
		val cameraFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IncodeCamera::class,
				null,
				{ scope, _ -> IncodeCamera.getInstance(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(cameraFactory)
		mi.d_2(module, cameraFactory)

		// Builds its own YUV_420_888 Config inline rather than looking up the qualified ID-capture
		// Config defined above.
		val documentAnalysisCameraFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IncodeCamera::class,
				IncodeCameraProvider.QUALIFIER_DOCUMENT_ANALYSIS,
				{ scope, _ ->
					IncodeCamera.getInstance(scope.get(), scope.get(), IncodeCamera.Config(ImageFormat.YUV_420_888, null))
				},
				Kind.Factory,
				emptyList()
			)
		)
		module.f(documentAnalysisCameraFactory)
		mi.d_2(module, documentAnalysisCameraFactory)

		val frameLoggerFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				IdCaptureFrameLogger::class,
				null,
				{ scope, _ -> IdCaptureFrameLogger(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.f(frameLoggerFactory)
		mi.d_2(module, frameLoggerFactory)
	}
}
