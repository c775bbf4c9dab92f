/*
 * Provides shared RxJava callbacks for onboarding: no-op Action and Consumer constants for
 * subscriptions whose results are ignored, and a factory for error consumers that forward each
 * Throwable to an optional OnboardingListener and then log it with Timber.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber

class OnboardingUtils {

    companion object OnboardingCallbacks {
        @JvmField
        val NoOpBlockingCompletionAction: Action = Action { /* no-op */ }

        @JvmField
        val NoOpErrorConsumer: Consumer<Any> = Consumer<Any> { /* no-op */ }

        fun makeErrorConsumer(listener: IncodeWelcome.OnboardingListener?): Consumer<Throwable> {
            return Consumer<Throwable> { t -> notifyError(listener, t) }
        }

        private fun notifyError(listener: IncodeWelcome.OnboardingListener?, throwable: Throwable?) {
            // The listener is told first; with a null listener the error is only logged.
            if (listener != null) listener.onError(throwable!!)
            Timber.e(throwable)
        }
    }
}
