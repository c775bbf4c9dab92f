package com.telrofen.welcome_obf;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;

/**
 * Provider for the io.reactivex.Observable that ReactiveModule.provideSource builds from a ScopedProvider
 * wrapped around databaseProvider.
 */
public final class DelayedOnboardingObservableProvider implements Factory {
    // Rolling counters; certain parities deliberately throw or divide by zero.
    private static int counter = 0;
    private static int seed = 1;
    private final ReactiveModule factory;
    private final Provider databaseProvider;

    /**
     * The field named databaseProvider is never used directly. It is always wrapped by
     * DoubleCheck.provider first.
     */
    private DelayedOnboardingObservableProvider(ReactiveModule module, Provider factory) {
        this.factory = module;
        this.databaseProvider = factory;
    }

    public static DelayedOnboardingObservableProvider create(ReactiveModule module, Provider factory) {
        DelayedOnboardingObservableProvider delayedOnboardingObservableProvider = new DelayedOnboardingObservableProvider(module, factory);
        int i = counter + 73;
        seed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return delayedOnboardingObservableProvider;
    }

    /**
     * databaseProvider is wrapped anew on every call, and this class keeps neither the wrapper nor
     * the result.
     */
    private io.reactivex.Observable obtain() {
        int i = seed;
        counter = (i + 77) % 128;
        if ((i + 77) % 2 != 0) {
            provide(this.factory, DoubleCheck.provider(this.databaseProvider));
            throw null;
        }
        io.reactivex.Observable result = provide(this.factory, DoubleCheck.provider(this.databaseProvider));
        int next = seed;
        counter = (next + 73) % 128;
        if ((next + 73) % 2 == 0) {
            return result;
        }
        throw null;
    }

    /**
     * provideSource takes the DoubleCheck wrapper as a Provider.
     */
    private static io.reactivex.Observable provide(ReactiveModule module, Provider okHttpClientProvider) {
        int i = counter + 113;
        seed = i % 128;
        int parity = i % 2;
        io.reactivex.Observable result = (io.reactivex.Observable) Preconditions.checkNotNullFromProvides(module.provideSource(okHttpClientProvider));
        if (parity == 0) {
            int trap = 32 / 0;
        }
        counter = (seed + 45) % 128;
        return result;
    }

    /**
     * Returns Object to satisfy Factory, so callers cast the result to io.reactivex.Observable.
     */
    @Override
    public final Object get() {
        int i = seed + 15;
        counter = i % 128;
        if (i % 2 != 0) {
            obtain();
            throw null;
        }
        io.reactivex.Observable result = obtain();
        int next = seed + 123;
        counter = next % 128;
        if (next % 2 != 0) {
            int trap = 91 / 0;
        }
        return result;
    }
}
