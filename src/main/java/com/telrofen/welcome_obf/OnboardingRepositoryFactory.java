/*
 * A Dagger factory that builds an OnboardingRepository by handing DaoProvider.createSyncRepository
 * the database and Application from its two providers. create only captures the module and
 * providers. Each get pulls a fresh value from both providers and passes them to provide, which
 * throws NullPointerException if the module returns null.
 */
package com.telrofen.welcome_obf;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;

public final class OnboardingRepositoryFactory implements Factory {
    private final DaoProvider module;
    private final Provider databaseProvider;
    private final Provider applicationProvider;

    private OnboardingRepositoryFactory(DaoProvider daoProvider, Provider databaseProvider, Provider applicationProvider) {
        this.module = daoProvider;
        this.databaseProvider = databaseProvider;
        this.applicationProvider = applicationProvider;
    }

    public static OnboardingRepositoryFactory create(DaoProvider daoProvider, Provider databaseProvider, Provider applicationProvider) {
        return new OnboardingRepositoryFactory(daoProvider, databaseProvider, applicationProvider);
    }

    public static OnboardingRepository provide(DaoProvider daoProvider, DelayedOnboardingDatabase database, Application application) {
        return Preconditions.checkNotNullFromProvides(daoProvider.createSyncRepository(database, application));
    }

    @Override
    public OnboardingRepository get() {
        // The raw Providers return Object, so these casts throw ClassCastException if a provider
        // is wired to a different type.
        return provide(module, (DelayedOnboardingDatabase) databaseProvider.get(), (Application) applicationProvider.get());
    }
}
