/*
 * Reports a failed delayed-onboarding sync by logging the error and then calling the listener's
 * onError with a DelayedOnboardingSyncError.
 */
package com.telrofen.welcome_sdk

import logging.Logger2
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingSyncError
import com.telrofen.welcome_sdk.listeners.SyncDelayedOnboardingListener

internal class IncodeWelcome134(private val syncListener: SyncDelayedOnboardingListener) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = onOnboardingSyncError(error)

    private fun onOnboardingSyncError(error: Throwable) {
        Logger2.instance.logThrowable(error)
        // The original error goes in as the cause of a new Throwable rather than directly, and the
        // second argument is always 0.
        syncListener.onError(
            DelayedOnboardingSyncError(Throwable(error), 0)
        )
    }
}
