/*
 * Dagger factory that builds a WelcomeRepository from three injected providers: the Application,
 * SharedPreferences and WelcomeDatabase. create wraps the providers, and each get call resolves
 * all three again and constructs a new repository, so none is cached here. The static int fields
 * are shared across instances and are updated on every call.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;

public final class RepositoryProvider implements Factory {
    private static int stateCounter;
    private static int stateSeed = 1;
    private final Provider applicationProvider;
    private final Provider preferencesProvider;
    private final Provider databaseProvider;


    private RepositoryProvider(
            Provider applicationProvider,
            Provider preferencesProvider,
            Provider databaseProvider) {
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        int i = stateCounter + 47;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            WelcomeRepository repository = provideRepository();
            int trap = 3 / 0;
            return repository;
        }
        return provideRepository();
    }

    private WelcomeRepository provideRepository() {
        stateSeed = (stateCounter + 121) % 128;
        // Each provider result is cast to the constructor's parameter type, so a provider bound to
        // another type fails here with ClassCastException; the providers are called in argument
        // order.
        WelcomeRepository repository = createRepository((Application) applicationProvider.get(),
                (SharedPreferences) preferencesProvider.get(), (WelcomeDatabase) databaseProvider.get());
        int i = stateCounter + 85;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            int trap = 96 / 0;
        }
        return repository;
    }

    /**
     * The constructor is private, so this is how the factory is obtained; the providers are only
     * stored here and are not resolved until get.
     */
    public static RepositoryProvider create(
            Provider applicationProvider,
            Provider preferencesProvider,
            Provider databaseProvider
    ) {
        RepositoryProvider repositoryProvider = new RepositoryProvider(applicationProvider, preferencesProvider, databaseProvider);
        int i = stateSeed + 37;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return repositoryProvider;
    }

    private static WelcomeRepository createRepository(Application application, SharedPreferences sharedPreferences, WelcomeDatabase db) {
        WelcomeRepository repository = new WelcomeRepository(application, sharedPreferences, db);
        int i = stateSeed + 87;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return repository;
    }
}
