/*
 * Registers how Koin builds EmailAddressViewModel, combining the injected repository with values
 * passed by the caller.
 */
package com.telrofen.welcome_sdk.ui.email_address

import org.koin.dsl.module

/** Koin definitions of the e-mail module; the activity passes its EmailAddressViewModelParams. */
fun emailAddressModule() = module {
    // factory builds a new view model on each request; params.get fails when the caller passes no
    // EmailAddressViewModelParams.
    factory { params ->
        val viewModelParams = params.get<EmailAddressViewModelParams>()
        EmailAddressViewModel(
            incodeWelcomeRepository = get(),
            eventUtilsWrapper = viewModelParams.eventUtilsWrapper,
            isCaptureOnlyMode = viewModelParams.isCaptureOnlyMode,
            isOtpVerificationEnabled = viewModelParams.isOtpVerificationEnabled,
        )
    }
}
