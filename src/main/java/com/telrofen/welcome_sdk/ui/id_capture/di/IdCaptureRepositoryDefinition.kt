/*
 * Koin definition that builds an IdCaptureRepository from one caller-supplied value and the rest
 * from the scope. The IdScan must arrive in the parameters, as ScanParametersFactory supplies it
 * from IdCaptureViewModelDefinition. The capture state holder, settings, both repositories, the
 * document mapper and the IO-qualified coroutine scope are resolved from scope bindings.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.ext.getFullName
import com.telrofen.welcome_obf.CaptureStateHolder
import com.telrofen.welcome_obf.DispatcherQualifiers
import com.telrofen.welcome_obf.DocumentMapper
import com.telrofen.welcome_obf.IdScanSettings
import com.telrofen.welcome_obf.OnboardingRepository
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdCaptureRepositoryDefinition : (Scope, ParametersHolder) -> IdCaptureRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): IdCaptureRepository {
        return createIdCaptureRepository(scope, parameters)
    }

    private fun createIdCaptureRepository(scope: Scope, parameters: ParametersHolder): IdCaptureRepository {
        return IdCaptureRepository(
            scanInfo = parameters.getOrNull<IdScan>(IdScan::class)
                ?: throw DefinitionParameterException("No value found for type '${IdScan::class.getFullName()}'"),
            cameraKitPackage = scope.get<IncodeWelcome>(IncodeWelcome::class, null, null),
            captureStateHolder = scope.get<CaptureStateHolder>(CaptureStateHolder::class, null, null),
            settings = scope.get<IdScanSettings>(IdScanSettings::class, null, null),
            onboardingRepository = scope.get<OnboardingRepository>(OnboardingRepository::class, null, null),
            incodeWelcomeRepository = scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            mapper = scope.get<DocumentMapper>(DocumentMapper::class, null, null),
            scope = scope.get<CoroutineScope>(CoroutineScope::class, DispatcherQualifiers.sdkIoScope(), null),
        )
    }
}
