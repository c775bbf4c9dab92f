/*
 * Dagger factory that builds a ConnectivityInterceptor from the Application given by an injected
 * provider. Callers get the factory through create, and each get call resolves the provider again
 * and constructs a new interceptor, so none is cached here. The static int fields are shared by
 * all instances and are rewritten on every call.
 */
package com.telrofen.welcome_obf;

import android.app.Application;

public final class ApplicationSessionProvider implements dagger.internal.Factory {
    private static int stateCounter;
    private static int stateSeed = 1;

    private final dagger.internal.Provider applicationProvider;


    private ApplicationSessionProvider(dagger.internal.Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        int i = stateCounter + 111;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            ConnectivityInterceptor session = createSession();
            int trap = 91 / 0;
            return session;
        }
        return createSession();
    }

    private ConnectivityInterceptor createSession() {
        stateCounter = (stateSeed + 125) % 128;
        // The provider's result is cast to Application, so a provider bound to another type fails
        // here with ClassCastException.
        ConnectivityInterceptor session = newSession((Application) applicationProvider.get());
        int i = stateCounter + 33;
        stateSeed = i % 128;
        if (i % 2 == 0) {
            int trap = 56 / 0;
        }
        return session;
    }

    /**
     * The constructor is private, so this is the way to get the factory; the provider is only
     * stored here and is not called until get.
     */
    public static ApplicationSessionProvider create(dagger.internal.Provider applicationProvider) {
        ApplicationSessionProvider applicationSessionProvider = new ApplicationSessionProvider(applicationProvider);
        int i = stateSeed + 61;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return applicationSessionProvider;
    }

    private static ConnectivityInterceptor newSession(Application application) {
        ConnectivityInterceptor session = new ConnectivityInterceptor(application);
        int i = stateSeed + 53;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            int trap = 81 / 0;
        }
        return session;
    }
}
