package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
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
private inline fun <reified T : Any> org.koin.core.scope.Scope.get(): T = get(T::class, null, null)

internal object IdCaptureModuleDefinitions : (Module) -> Unit {
	// Every definition is registered as a factory in the root scope.
	override fun invoke(module: Module) {
		// Qualified so ID capture gets its own Config: YUV_420_888 frames, orientation not locked,
		// UI throttling off, and no frame processor runner.
		val cameraConfigFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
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
		module.indexPrimaryType(cameraConfigFactory)
		KoinDefinition(module, cameraConfigFactory)

		// Both arguments take their types from the constructor's parameter types.
		val moduleViewModelFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IdCaptureModuleViewModel::class,
				null,
				{ scope, _ -> IdCaptureModuleViewModel(scope.get(), scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(moduleViewModelFactory)
		KoinDefinition(module, moduleViewModelFactory)

		// Each get() takes its type from the matching constructor parameter, so reordering or
		// retyping those parameters changes what is looked up.
		val viewModelFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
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
		module.indexPrimaryType(viewModelFactory)
		KoinDefinition(module, viewModelFactory)

		// Built by TimeoutHandlerFactory, which requires IdScan and IdCaptureRepository as call
		// parameters; resolving without them throws.
		val timeoutHandlerFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IdAutoCaptureTimeoutHandler::class,
				null,
				TimeoutHandlerFactory,
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(timeoutHandlerFactory)
		KoinDefinition(module, timeoutHandlerFactory)

		val repositoryFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IdCaptureRepository::class,
				null,
				{ scope, _ -> IdCaptureRepository(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(repositoryFactory)
		KoinDefinition(module, repositoryFactory)

		val digitalIdRepositoryFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				DigitalIdRepository::class,
				null,
				{ scope, _ -> DigitalIdRepository(scope.get(), scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(digitalIdRepositoryFactory)
		KoinDefinition(module, digitalIdRepositoryFactory)

		val analyticsFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IdCaptureAnalytics::class,
				null,
				{ scope, _ -> IdCaptureAnalytics(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(analyticsFactory)
		KoinDefinition(module, analyticsFactory)

		// IdCaptureKit comes from its create() method, with all three argument types inferred from
		// that signature.
		val captureKitFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IdCaptureKit::class,
				null,
				{ scope, _ -> IdCaptureKit.create(scope.get(), scope.get(), scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(captureKitFactory)
		KoinDefinition(module, captureKitFactory)

		val documentAnalyzerFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				DocumentAnalyzer::class,
				null,
				{ scope, _ -> DocumentAnalyzer(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(documentAnalyzerFactory)
		KoinDefinition(module, documentAnalyzerFactory)

		// The document-analysis camera below shares the IncodeCamera type and is told apart only
		// by its qualifier.
		val cameraFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IncodeCamera::class,
				null,
				{ scope, _ -> IncodeCamera.getInstance(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(cameraFactory)
		KoinDefinition(module, cameraFactory)

		// Builds its own YUV_420_888 Config inline rather than looking up the qualified ID-capture
		// Config defined above.
		val documentAnalysisCameraFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IncodeCamera::class,
				IncodeCameraProvider.QUALIFIER_DOCUMENT_ANALYSIS,
				{ scope, _ ->
					IncodeCamera.getInstance(scope.get(), scope.get(), IncodeCamera.Config(ImageFormat.YUV_420_888, null))
				},
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(documentAnalysisCameraFactory)
		KoinDefinition(module, documentAnalysisCameraFactory)

		val frameLoggerFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				IdCaptureFrameLogger::class,
				null,
				{ scope, _ -> IdCaptureFrameLogger(scope.get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(frameLoggerFactory)
		KoinDefinition(module, frameLoggerFactory)
	}
}
