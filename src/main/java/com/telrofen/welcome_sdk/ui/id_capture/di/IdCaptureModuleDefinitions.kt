/*
 * Fills a Koin module with the definitions the ID-capture flow resolves: camera configuration and
 * cameras, view models, repositories, analytics and capture helpers. Each entry follows three
 * steps: a BeanDefinition is wrapped in a FactoryInstanceFactory, the module indexes it under its
 * type and qualifier, and a KoinDefinition pairs module and factory. Construction is handed to
 * separate definition objects or functions, which receive the resolving scope and the caller's
 * parameters. Because the kind is Factory, every resolution builds a new instance and nothing is
 * cached between requests.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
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

/** Qualifier of Koin's root scope, where every definition of this module sits. */
private val rootScopeQualifier = StringQualifier("_root_")

/**
 * Has the same signature as Koin's module declaration lambda, so the module builder can take it
 * directly.
 */
internal object IdCaptureModuleDefinitions : (Module) -> Unit {
	// Every definition is registered as a factory in the root scope.
	override fun invoke(module: Module) {
		// Qualified so ID capture gets its own Config: the back camera, at the high analysis
		// resolution when that feature is on (CameraConfigDefinition).
		val cameraConfigFactory = FactoryInstanceFactory(
			BeanDefinition<IncodeCamera.Config>(
				rootScopeQualifier,
				IncodeCamera.Config::class,
				IncodeCameraProvider.QUALIFIER_ID_CAPTURE_CAMERA_CONFIG,
				{ params -> CameraConfigDefinition(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		// Indexing records the factory under a key built from the type, the qualifier and the root
		// scope qualifier. Resolution looks entries up by that key, so this Config is only found
		// when a request names QUALIFIER_ID_CAPTURE_CAMERA_CONFIG.
		module.indexPrimaryType(cameraConfigFactory)
		KoinDefinition(module, cameraConfigFactory)

		// The flow's screen state and the IdScan come as parameters (IdCaptureModuleViewModelDefinition).
		val moduleViewModelFactory = FactoryInstanceFactory(
			BeanDefinition<IdCaptureModuleViewModel>(
				rootScopeQualifier,
				IdCaptureModuleViewModel::class,
				null,
				{ params -> IdCaptureModuleViewModelDefinition.create(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		// Definition lambdas run with the resolving Scope as receiver, so the this handed on is
		// that scope, and params is whatever holder the caller passed when resolving.
		module.indexPrimaryType(moduleViewModelFactory)
		KoinDefinition(module, moduleViewModelFactory)

		// The IdScan and the AuditBackend come as parameters (IdCaptureViewModelDefinition).
		val viewModelFactory = FactoryInstanceFactory(
			BeanDefinition<IdCaptureViewModel>(
				rootScopeQualifier,
				IdCaptureViewModel::class,
				null,
				{ params -> IdCaptureViewModelDefinition(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(viewModelFactory)
		KoinDefinition(module, viewModelFactory)

		// TimeoutHandlerFactory already has the shape of a definition function, so the object
		// itself is the definition. Resolving it requires IdScan and IdCaptureRepository
		// parameters.
		val timeoutHandlerFactory = FactoryInstanceFactory(
			BeanDefinition<IdAutoCaptureTimeoutHandler>(
				rootScopeQualifier,
				IdAutoCaptureTimeoutHandler::class,
				null,
				TimeoutHandlerFactory,
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(timeoutHandlerFactory)
		KoinDefinition(module, timeoutHandlerFactory)

		// Like the timeout handler, this definition and the digital ID repository's pass their
		// definition objects in directly rather than through a lambda.
		val repositoryFactory = FactoryInstanceFactory(
			BeanDefinition<IdCaptureRepository>(
				rootScopeQualifier,
				IdCaptureRepository::class,
				null,
				IdCaptureRepositoryDefinition,
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(repositoryFactory)
		KoinDefinition(module, repositoryFactory)

		val digitalIdRepositoryFactory = FactoryInstanceFactory(
			BeanDefinition<DigitalIdRepository>(
				rootScopeQualifier,
				DigitalIdRepository::class,
				null,
				DigitalIdRepositoryDefinition,
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(digitalIdRepositoryFactory)
		KoinDefinition(module, digitalIdRepositoryFactory)

		val analyticsFactory = FactoryInstanceFactory(
			BeanDefinition<IdCaptureAnalytics>(
				rootScopeQualifier,
				IdCaptureAnalytics::class,
				null,
				{ params -> IdCaptureAnalyticsDefinition.create(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(analyticsFactory)
		KoinDefinition(module, analyticsFactory)

		// IdCaptureKit comes from IdCaptureKitDefinition (the SDK's model folder).
		val captureKitFactory = FactoryInstanceFactory(
			BeanDefinition<IdCaptureKit>(
				rootScopeQualifier,
				IdCaptureKit::class,
				null,
				{ params -> IdCaptureKitDefinition.create(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(captureKitFactory)
		KoinDefinition(module, captureKitFactory)

		// The type argument is nullable, so DocumentAnalyzerDefinition may return null for this
		// entry, while the entry is still indexed under DocumentAnalyzer.
		val documentAnalyzerFactory = FactoryInstanceFactory(
			BeanDefinition<DocumentAnalyzer?>(
				rootScopeQualifier,
				DocumentAnalyzer::class,
				null,
				{ params -> DocumentAnalyzerDefinition.create(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(documentAnalyzerFactory)
		KoinDefinition(module, documentAnalyzerFactory)

		// This definition and the next are both keyed under IncodeCamera and differ only by
		// qualifier. This one has none, so an unqualified request gets a camera from
		// IncodeCamera.getInstance. That call is fed an unqualified Config, not the ID-capture
		// Config above, and parameters are ignored.
		val cameraFactory = FactoryInstanceFactory(
			BeanDefinition<IncodeCamera<*>>(
				rootScopeQualifier,
				IncodeCamera::class,
				null,
				{ _ -> IncodeCamera.getInstance(get()) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(cameraFactory)
		KoinDefinition(module, cameraFactory)

		// The analyzer comes as a parameter (DocumentCameraDefinition).
		val documentAnalysisCameraFactory = FactoryInstanceFactory(
			BeanDefinition<IncodeCamera<*>>(
				rootScopeQualifier,
				IncodeCamera::class,
				IncodeCameraProvider.QUALIFIER_DOCUMENT_ANALYSIS,
				{ params -> DocumentCameraDefinition.create(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		// Only QUALIFIER_DOCUMENT_ANALYSIS separates this camera from the unqualified one, so
		// callers must name it to get the analyzer-backed camera.
		module.indexPrimaryType(documentAnalysisCameraFactory)
		KoinDefinition(module, documentAnalysisCameraFactory)

		val frameLoggerFactory = FactoryInstanceFactory(
			BeanDefinition<IdCaptureFrameLogger>(
				rootScopeQualifier,
				IdCaptureFrameLogger::class,
				null,
				{ params -> IdCaptureFrameLoggerDefinition.create(this, params) },
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(frameLoggerFactory)
		KoinDefinition(module, frameLoggerFactory)
	}
}
