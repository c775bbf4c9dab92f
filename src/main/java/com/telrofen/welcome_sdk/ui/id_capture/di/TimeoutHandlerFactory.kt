package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import org.koin.core.error.DefinitionParameterException

internal object TimeoutHandlerFactory : (vi.b_2, si.a_2) -> IdAutoCaptureTimeoutHandler {
	override fun invoke(scope: vi.b_2, params: si.a_2): IdAutoCaptureTimeoutHandler {
		// IdScan must come from the caller's parameters; a missing one throws
		// DefinitionParameterException naming the type.
		val scan = params.d<IdScan>(IdScan::class)
			?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(IdScan::class)}'")
		val analytics = scope.f<IdCaptureAnalytics>(IdCaptureAnalytics::class, null, null)
		// Taken from parameters like IdScan, not from scope; if absent, the same exception is
		// thrown.
		val idCaptureRepository = params.d<IdCaptureRepository>(IdCaptureRepository::class)
			?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(IdCaptureRepository::class)}'")
		return IdAutoCaptureTimeoutHandler(
			scan = scan,
			analytics = analytics,
			idCaptureRepository = idCaptureRepository
		)
	}
}
