/*
 * Dagger factory for DelayedOnboardingRepository. get() takes the database from its provider and
 * hands it, with the DaoProvider module, to provide. provide calls createQuinaryRepository on the
 * module. Instances come only from create, since the constructor is private.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;

public final class DelayedOnboardingRepositoryProvider implements Factory {
    private final DaoProvider module;
    private final Provider databaseProvider;

    private DelayedOnboardingRepositoryProvider(DaoProvider daoProvider, Provider databaseProvider) {
        this.module = daoProvider;
        this.databaseProvider = databaseProvider;
    }

    public static DelayedOnboardingRepositoryProvider create(DaoProvider daoProvider, Provider databaseProvider) {
        return new DelayedOnboardingRepositoryProvider(daoProvider, databaseProvider);
    }

    public static DelayedOnboardingRepository provide(DaoProvider daoProvider, DelayedOnboardingDatabase database) {
        // checkNotNullFromProvides throws if the module returns null, so get() never yields null.
        return Preconditions.checkNotNullFromProvides(daoProvider.createQuinaryRepository(database));
    }

    @Override
    public DelayedOnboardingRepository get() {
        // The database is fetched from the provider on each get(), and a new repository is built
        // each time.
        return provide(module, (DelayedOnboardingDatabase) databaseProvider.get());
    }
}
