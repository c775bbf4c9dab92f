/*
 * Dagger factory that builds an AddressRepository by passing the database to
 * DaoProvider.createPrimaryRepository. create keeps the module and the database provider, each get
 * reads the database from that provider and calls the static provide, and other generated code can
 * call provide directly.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;

public final class AddressRepositoryFactory implements Factory {
    private final DaoProvider module;
    private final Provider databaseProvider;

    private AddressRepositoryFactory(DaoProvider daoProvider, Provider databaseProvider) {
        this.module = daoProvider;
        this.databaseProvider = databaseProvider;
    }

    public static AddressRepositoryFactory create(DaoProvider daoProvider, Provider databaseProvider) {
        return new AddressRepositoryFactory(daoProvider, databaseProvider);
    }

    public static AddressRepository provide(DaoProvider daoProvider, DelayedOnboardingDatabase database) {
        return Preconditions.checkNotNullFromProvides(daoProvider.createPrimaryRepository(database));
    }

    @Override
    public AddressRepository get() {
        // The raw Provider returns Object, so the database needs this cast.
        return provide(module, (DelayedOnboardingDatabase) databaseProvider.get());
    }
}
