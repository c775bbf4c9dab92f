/*
 * Error callback for flow setup: it logs the failure, lets welcome record it through
 * onSetupOnboardingError, and only then reports it to the onboarding listener.
 */
package com.telrofen.welcome_sdk

import logging.Logger
import com.telrofen.welcome_obf.OnboardingSetupListener

internal class SetupErrorHandler(
    private val welcome: IncodeWelcome,
    private val onboardingListener: OnboardingSetupListener
) : (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {
        reportSetupError(error)
    }

    private fun reportSetupError(error: Throwable) {
        Logger.logError(error, "Couldn't create flow configuration")
        welcome.onSetupOnboardingError(error)
        onboardingListener.onError(error)
    }
}
