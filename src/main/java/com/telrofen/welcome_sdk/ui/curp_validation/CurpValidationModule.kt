package com.telrofen.welcome_sdk.ui.curp_validation

import org.koin.dsl.module

/**
 * Koin module of the CURP validation screens, loaded by KoinManager. Its view-model definitions come
 * with those screens; until then the module declares nothing.
 */
fun curpValidationModule() = module {
}
