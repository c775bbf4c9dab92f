/*
 * Builds an IdAutoCaptureTimeoutHandler for Koin. The IdScan and IdCaptureRepository come from the
 * caller's parameters, and the IdCaptureAnalytics is resolved from the scope.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.ext.getFullName
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import org.koin.core.error.DefinitionParameterException

internal object TimeoutHandlerFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> IdAutoCaptureTimeoutHandler {
	override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): IdAutoCaptureTimeoutHandler {
		// A missing parameter fails at once with DefinitionParameterException naming the absent
		// type. The IdScan is checked before anything else is resolved.
		val scan = params.getOrNull<IdScan>(IdScan::class)
			?: throw DefinitionParameterException("No value found for type '${IdScan::class.getFullName()}'")
		// Analytics is taken from the container with no parameters forwarded, so an
		// IdCaptureAnalytics placed in params is not used.
		val analytics = scope.get<IdCaptureAnalytics>(IdCaptureAnalytics::class, null, null)
		// Parameters are matched by type, so their order in the holder does not matter.
		val idCaptureRepository = params.getOrNull<IdCaptureRepository>(IdCaptureRepository::class)
			?: throw DefinitionParameterException("No value found for type '${IdCaptureRepository::class.getFullName()}'")
		return IdAutoCaptureTimeoutHandler(
			scan = scan,
			analytics = analytics,
			idCaptureRepository = idCaptureRepository
		)
	}
}
