/*
 * Supplies an OnboardingSubmitter on request. get delegates to obtain, which reads a database from
 * databaseProvider on each call and passes it, with the DaoProvider, to provide. There
 * Preconditions rejects a null result. The constructor is private, so create is the only way to
 * build an instance. counter and seed are static, so every instance and call updates the same
 * pair.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;

/**
 * Provider for the OnboardingSubmitter that DaoProvider.createQuaternaryRepository builds over the
 * database from databaseProvider.
 */
public final class PendingOnboardingProvider implements Factory {
    // Rolling counters; certain parities deliberately throw.
    private static int counter = 0;
    private static int seed = 1;
    private final DaoProvider factory;
    private final Provider databaseProvider;

    /**
     * The parameter named factory is stored as databaseProvider, and daoProvider is stored as
     * factory.
     */
    private PendingOnboardingProvider(DaoProvider daoProvider, Provider factory) {
        this.factory = daoProvider;
        this.databaseProvider = factory;
    }

    private static OnboardingSubmitter provide(DaoProvider daoProvider, DelayedOnboardingDatabase delayedOnboardingDatabase) {
        // With counter at 0, i is 83, seed becomes 83 and parity is 83 % 2 = 1.
        int i = counter + 83;
        seed = i % 128;
        int parity = i % 2;
        OnboardingSubmitter onboardingSubmitter = Preconditions.checkNotNullFromProvides(daoProvider.createQuaternaryRepository(delayedOnboardingDatabase));
        if (parity == 0) {
            throw null;
        }
        return onboardingSubmitter;
    }

    private OnboardingSubmitter obtain() {
        counter = (seed + 29) % 128;
        // The database is fetched at call time and cast to DelayedOnboardingDatabase. A provider
        // of another type fails here with ClassCastException.
        OnboardingSubmitter submitter = provide(this.factory, (DelayedOnboardingDatabase) this.databaseProvider.get());
        seed = (counter + 125) % 128;
        return submitter;
    }

    public static PendingOnboardingProvider create(DaoProvider daoProvider, Provider factory) {
        PendingOnboardingProvider pendingOnboardingProvider = new PendingOnboardingProvider(daoProvider, factory);
        // With seed at 1, counter becomes (1 + 47) % 128 = 48.
        counter = (seed + 47) % 128;
        return pendingOnboardingProvider;
    }

    @Override
    public final Object get() {
        seed = (counter + 97) % 128;
        OnboardingSubmitter submitter = obtain();
        seed = (counter + 61) % 128;
        return submitter;
    }
}
