package com.telrofen.welcome_sdk.ui.combined_consent.di

import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeTracker
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.CombinedConsent
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentViewModel
import org.koin.core.definition.Kind
import org.koin.core.error.DefinitionParameterException
import qi.a_2
import xi.b_2

fun combinedConsentModule(): a_2 {
    val module = b_2.b {
        defineViewModel(this)
    }

    return module
}

// Registers CombinedConsentViewModel as a factory definition in the root scope.
private fun defineViewModel(dsl: a_2) {
    val definition: (vi.b_2, si.a_2) -> CombinedConsentViewModel = { scope, parametersHolder ->
        createViewModel(scope, parametersHolder)
    }

    val def = mi.b_2(
        ui.c_2.a(),
        CombinedConsentViewModel::class,
        null,
        definition,
        Kind.Factory,
        emptyList()
    )

    val factory = oi.a_2(def)

    dsl.f(factory)

    mi.d_2(dsl, factory)
}

private fun createViewModel(scope: vi.b_2, parametersHolder: si.a_2): CombinedConsentViewModel {
    // The repository and tracker are resolved from the scope, so both must already be registered
    // there.
    val repository: IncodeWelcomeRepository = scope.f(IncodeWelcomeRepository::class, null, null)
    // CombinedConsent and ScreenStateHolder are taken only from the caller's parameters, never
    // from the scope; if either is absent, creation fails with DefinitionParameterException naming
    // that type.
    val combinedConsent: CombinedConsent = parametersHolder.d(CombinedConsent::class)
        ?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(CombinedConsent::class)}'")
    val screenStateHolder: ScreenStateHolder = parametersHolder.d(ScreenStateHolder::class)
        ?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(ScreenStateHolder::class)}'")
    val welcomeTracker: WelcomeTracker = scope.f(WelcomeTracker::class, null, null)

    return CombinedConsentViewModel(
        combinedConsent,
        screenStateHolder,
        repository,
        welcomeTracker
    )
}
