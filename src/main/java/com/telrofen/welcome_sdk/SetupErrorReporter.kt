/*
 * Same steps as SetupErrorHandler: it logs the setup failure, passes it to welcome's
 * onSetupOnboardingError, and then forwards it to the onboarding listener.
 */
package com.telrofen.welcome_sdk

import logging.Logger
import com.telrofen.welcome_obf.OnboardingSetupListener

internal class SetupErrorReporter(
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
