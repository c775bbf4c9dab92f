/*
 * Builds a Koin module holding one factory that creates a fresh CombinedConsentViewModel on each
 * request. The factory lambda passes its scope and call-time parameters to createViewModel, which
 * takes the repository and tracker from the container and the consent and screen-state holder from
 * the caller's parameters.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.di

import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeTracker
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.CombinedConsent
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun combinedConsentModule(): Module {
    val module = module {
        defineViewModel(this)
    }

    return module
}

// Registers CombinedConsentViewModel as a factory definition in the root scope.
private fun defineViewModel(dsl: Module) {
    dsl.factory { parametersHolder ->
        createViewModel(this, parametersHolder)
    }
}

private fun createViewModel(scope: Scope, parametersHolder: ParametersHolder): CombinedConsentViewModel {
    // Resolved with no qualifier and no extra parameters, so an IncodeWelcomeRepository definition
    // must already be loaded.
    val repository: IncodeWelcomeRepository = scope.get(IncodeWelcomeRepository::class, null, null)
    // Parameters are matched by type, not position, so the caller may pass them in any order; a
    // missing one throws DefinitionParameterException.
    val combinedConsent: CombinedConsent = parametersHolder.getOrNull(CombinedConsent::class)
        ?: throw DefinitionParameterException("No value found for type '${CombinedConsent::class.java.name}'")
    val screenStateHolder: ScreenStateHolder = parametersHolder.getOrNull(ScreenStateHolder::class)
        ?: throw DefinitionParameterException("No value found for type '${ScreenStateHolder::class.java.name}'")
    val welcomeTracker: WelcomeTracker = scope.get(WelcomeTracker::class, null, null)

    return CombinedConsentViewModel(
        combinedConsent,
        screenStateHolder,
        repository,
        welcomeTracker
    )
}
