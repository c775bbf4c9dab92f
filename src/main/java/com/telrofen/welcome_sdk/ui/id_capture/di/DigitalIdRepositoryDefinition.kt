package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_obf.DispatcherQualifiers
import com.telrofen.welcome_obf.IdScanSettings
import com.telrofen.welcome_obf.OnboardingRepository
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import kotlinx.coroutines.O_2
import si.a_2
import vi.b_2

/**
 * Takes no call parameters. Every dependency, IdScan included, comes from the scope, so parameters
 * is never read.
 */
internal object DigitalIdRepositoryDefinition : (b_2, a_2) -> DigitalIdRepository {

    override fun invoke(scope: b_2, parameters: a_2): DigitalIdRepository {
        return createDigitalIdRepository(scope, parameters)
    }

    private fun createDigitalIdRepository(scope: b_2, parameters: a_2): DigitalIdRepository {
        // The O_2 used here is the one registered under the dispatcher qualifier, not an
        // unqualified binding.
        return DigitalIdRepository(
            scanInfo = scope.f<IdScan>(IdScan::class, null, null),
            cameraKitPackage = scope.f<IncodeWelcome>(IncodeWelcome::class, null, null),
            settings = scope.f<IdScanSettings>(IdScanSettings::class, null, null),
            onboardingRepository = scope.f<OnboardingRepository>(OnboardingRepository::class, null, null),
            incodeWelcomeRepository = scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            scope = scope.f<O_2>(O_2::class, DispatcherQualifiers.dispatcherQualifier(), null),
        )
    }
}
