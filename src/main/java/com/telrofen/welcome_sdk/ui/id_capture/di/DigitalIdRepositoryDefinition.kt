/*
 * Koin definition that builds a DigitalIdRepository entirely from bindings in the resolving scope:
 * the scan info, the IncodeWelcome instance, the settings, both repositories and an IO coroutine
 * scope. Nothing is read from the caller's parameters, so an IdScan must already be bound in the
 * scope, unlike IdCaptureRepositoryDefinition, which takes its scan from the parameters.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_obf.DispatcherQualifiers
import com.telrofen.welcome_obf.IdScanSettings
import com.telrofen.welcome_obf.OnboardingRepository
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DigitalIdRepositoryDefinition : (Scope, ParametersHolder) -> DigitalIdRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DigitalIdRepository {
        return createDigitalIdRepository(scope, parameters)
    }

    private fun createDigitalIdRepository(scope: Scope, parameters: ParametersHolder): DigitalIdRepository {
        // The CoroutineScope used here is the one registered under the dispatcher qualifier, not an
        // unqualified binding.
        return DigitalIdRepository(
            scanInfo = scope.get<IdScan>(IdScan::class, null, null),
            cameraKitPackage = scope.get<IncodeWelcome>(IncodeWelcome::class, null, null),
            settings = scope.get<IdScanSettings>(IdScanSettings::class, null, null),
            onboardingRepository = scope.get<OnboardingRepository>(OnboardingRepository::class, null, null),
            incodeWelcomeRepository = scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            scope = scope.get<CoroutineScope>(CoroutineScope::class, DispatcherQualifiers.sdkIoScope(), null),
        )
    }
}
