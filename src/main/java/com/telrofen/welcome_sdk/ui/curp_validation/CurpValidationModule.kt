package com.telrofen.welcome_sdk.ui.curp_validation

import org.koin.dsl.module

/**
 * Koin module of the CURP validation screens, loaded by KoinManager.
 */
fun curpValidationModule() = module {
    factory { CurpValidationViewModel(incodeWelcome = get(), repository = get()) }
}
