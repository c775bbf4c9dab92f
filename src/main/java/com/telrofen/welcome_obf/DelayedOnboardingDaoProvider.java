/*
 * Supplies an IdScanRepository to the dependency graph on request. get calls obtain, which reads a
 * database from databaseProvider on each call and hands it, together with the DaoProvider, to the
 * static provide. provide runs the result through Preconditions before returning it. counter and
 * seed are static, so every instance and every create, get and provide call reads and rewrites the
 * same pair.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;

/**
 * Provider for the IdScanRepository that DaoProvider.createTertiaryRepository builds over the
 * database supplied by databaseProvider.
 */
public final class DelayedOnboardingDaoProvider implements Factory {
    // Rolling counters; certain parities deliberately throw.
    private static int counter = 0;
    /**
     * With counter at 0, the first create sets seed to (0 + 91) % 128 = 91.
     */
    private static int seed = 1;
    private final DaoProvider factory;
    /**
     * Read once on each obtain call. Its result is cast to DelayedOnboardingDatabase, so any other
     * type fails with ClassCastException.
     */
    private final Provider databaseProvider;

    private DelayedOnboardingDaoProvider(DaoProvider factory, Provider databaseProvider) {
        this.factory = factory;
        this.databaseProvider = databaseProvider;
    }

    /**
     * The result passes through Preconditions.checkNotNullFromProvides, so the
     * repository type is set by createTertiaryRepository.
     */
    private static IdScanRepository provide(DaoProvider daoProvider, DelayedOnboardingDatabase delayedOnboardingDatabase) {
        // With seed at 1, counter becomes (1 + 31) % 128 = 32 before the repository is built and
        // (1 + 57) % 128 = 58 after.
        counter = (seed + 31) % 128;
        IdScanRepository repository = Preconditions.checkNotNullFromProvides(daoProvider.createTertiaryRepository(delayedOnboardingDatabase));
        counter = (seed + 57) % 128;
        return repository;
    }

    /**
     * The constructor is private, so this static method is the only way to build an instance. It
     * stores both arguments unchanged.
     */
    public static DelayedOnboardingDaoProvider create(DaoProvider daoProvider, Provider factory) {
        DelayedOnboardingDaoProvider delayedOnboardingDaoProvider = new DelayedOnboardingDaoProvider(daoProvider, factory);
        int i = counter;
        seed = (i + 91) % 128;
        if ((i + 91) % 2 == 0) {
            throw null;
        }
        return delayedOnboardingDaoProvider;
    }

    private IdScanRepository obtain() {
        int i = counter;
        seed = (i + 121) % 128;
        if ((i + 121) % 2 == 0) {
            provide(this.factory, (DelayedOnboardingDatabase) this.databaseProvider.get());
            throw null;
        }
        // The database comes from databaseProvider.get() at call time, not at construction, so
        // each obtain asks the provider again.
        IdScanRepository repository = provide(this.factory, (DelayedOnboardingDatabase) this.databaseProvider.get());
        int next = counter;
        seed = (next + 79) % 128;
        if ((next + 79) % 2 == 0) {
            throw null;
        }
        return repository;
    }

    /**
     * Returns Object to satisfy Factory, so callers cast the result to IdScanRepository.
     */
    @Override
    public final Object get() {
        counter = (seed + 13) % 128;
        IdScanRepository repository = obtain();
        int i = counter;
        seed = (i + 19) % 128;
        if ((i + 19) % 2 == 0) {
            throw null;
        }
        return repository;
    }
}
