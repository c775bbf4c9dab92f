package com.telrofen.welcome_sdk.ui.dynamic_forms.di

import com.telrofen.welcome_sdk.modules.DynamicForms
import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel
import org.koin.dsl.module

/**
 * Koin module of the dynamic forms screens, loaded by KoinManager; the activity passes the module
 * and the SIM's country.
 */
fun dynamicFormsModule() = module {
    factory { params ->
        DynamicFormsViewModel(
            dynamicForms = params.get<DynamicForms>(),
            repository = get(),
            phoneNumberUtil = get(),
            countryList = get(),
            regionCode = params.get<String>(),
        )
    }
}
