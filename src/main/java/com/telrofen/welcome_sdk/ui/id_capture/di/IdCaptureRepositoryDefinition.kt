package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_obf.CaptureStateHolder
import com.telrofen.welcome_obf.DispatcherQualifiers
import com.telrofen.welcome_obf.DocumentMapper
import com.telrofen.welcome_obf.IdScanSettings
import com.telrofen.welcome_obf.OnboardingRepository
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import kotlinx.coroutines.O_2
import org.koin.core.error.DefinitionParameterException
import si.a_2
import vi.b_2

/**
 * The IdScan must come in as a call parameter, while every other dependency comes from the scope.
 */
internal object IdCaptureRepositoryDefinition : (b_2, a_2) -> IdCaptureRepository {

    override fun invoke(scope: b_2, parameters: a_2): IdCaptureRepository {
        return createIdCaptureRepository(scope, parameters)
    }

    private fun createIdCaptureRepository(scope: b_2, parameters: a_2): IdCaptureRepository {
        // A missing IdScan parameter fails with DefinitionParameterException instead of passing
        // null on. IdCaptureViewModelDefinition supplies it through ScanParametersFactory.
        return IdCaptureRepository(
            scanInfo = parameters.d<IdScan>(IdScan::class)
                ?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(IdScan::class)}'"),
            cameraKitPackage = scope.f<IncodeWelcome>(IncodeWelcome::class, null, null),
            captureStateHolder = scope.f<CaptureStateHolder>(CaptureStateHolder::class, null, null),
            settings = scope.f<IdScanSettings>(IdScanSettings::class, null, null),
            onboardingRepository = scope.f<OnboardingRepository>(OnboardingRepository::class, null, null),
            incodeWelcomeRepository = scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            mapper = scope.f<DocumentMapper>(DocumentMapper::class, null, null),
            scope = scope.f<O_2>(O_2::class, DispatcherQualifiers.dispatcherQualifier(), null),
        )
    }
}
