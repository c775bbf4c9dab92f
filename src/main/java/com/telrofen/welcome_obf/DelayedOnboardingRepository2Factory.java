/*
 * Dagger factory for DelayedOnboardingRepository2. get() takes the database from its provider and
 * passes it, with the DaoProvider module, to provide. provide calls createSecondaryRepository on
 * the module. Instances come only from create, since the constructor is private.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;

public final class DelayedOnboardingRepository2Factory implements Factory {
    private final DaoProvider module;
    private final Provider databaseProvider;

    private DelayedOnboardingRepository2Factory(DaoProvider daoProvider, Provider databaseProvider) {
        this.module = daoProvider;
        this.databaseProvider = databaseProvider;
    }

    public static DelayedOnboardingRepository2Factory create(DaoProvider daoProvider, Provider databaseProvider) {
        return new DelayedOnboardingRepository2Factory(daoProvider, databaseProvider);
    }

    public static DelayedOnboardingRepository2 provide(DaoProvider daoProvider, DelayedOnboardingDatabase database) {
        // checkNotNullFromProvides throws if the module returns null, so get() never yields null.
        return Preconditions.checkNotNullFromProvides(daoProvider.createSecondaryRepository(database));
    }

    @Override
    public DelayedOnboardingRepository2 get() {
        // The database is fetched from the provider on each get(), and a new repository is built
        // each time.
        return provide(module, (DelayedOnboardingDatabase) databaseProvider.get());
    }
}
