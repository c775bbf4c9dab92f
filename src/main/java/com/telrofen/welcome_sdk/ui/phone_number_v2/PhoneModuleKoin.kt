/*
 * Registers a Koin factory that builds a new PhoneModuleViewModel on each request.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import org.koin.dsl.module

fun phoneModule() = module {
    // The caller must pass eventUtilsWrapper as a parameter; the other dependencies are resolved
    // from Koin.
    factory { params
        ->
        PhoneModuleViewModel(
            resources = get(),
            incodeWelcomeRepository = get(),
            phoneNumberUtil = get(),
            eventUtilsWrapper = params.get(),
            countryList = get(),
        )
    }
}
