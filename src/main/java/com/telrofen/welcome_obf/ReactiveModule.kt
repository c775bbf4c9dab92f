package com.telrofen.welcome_obf

import dagger.internal.Provider
import io.reactivex.Observable

/**
 * The Dagger module behind [DelayedOnboardingObservableProvider]: an Observable of what the
 * provider gives, asked for on each subscription.
 */
class ReactiveModule {
    fun provideSource(provider: Provider<*>): Observable<Any> = Observable.fromCallable { provider.get() }
}
