/*
 * Supplies a DocumentSigningApi to Dagger. create stores a CallFactory and a Retrofit provider.
 * Each get pulls a Retrofit from the provider, passes it to callFactory.create, and returns the
 * result after a null check.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Produces a new DocumentSigningApi on every get call; nothing is cached here.
 */
public final class ServiceProvider2 implements Factory {
    private static int counterState;
    private static int stateValue = 1;
    private final CallFactory callFactory;
    private final Provider retrofitProvider;

    private ServiceProvider2(CallFactory callFactory, Provider retrofitProvider) {
        this.callFactory = callFactory;
        this.retrofitProvider = retrofitProvider;
    }

    private DocumentSigningApi createResult() {
        stateValue = (counterState + 91) % 128;
        // retrofitProvider is asked again on each call, and its result must be a Retrofit or the cast
        // fails.
        DocumentSigningApi checkProvidesResult = checkProvidesResult(this.callFactory, (Retrofit) this.retrofitProvider.get());
        stateValue = (counterState + 57) % 128;
        return checkProvidesResult;
    }

    private static DocumentSigningApi checkProvidesResult(CallFactory callFactory, Retrofit retrofit) {
        counterState = (stateValue + 39) % 128;
        // checkNotNullFromProvides throws NullPointerException when create returns null, so get
        // never returns null.
        DocumentSigningApi api = Preconditions.checkNotNullFromProvides(callFactory.create(retrofit));
        stateValue = (counterState + 125) % 128;
        return api;
    }

    /**
     * The only way to build one, because the constructor is private; neither argument is checked
     * here, so a null argument first fails inside get.
     */
    public static ServiceProvider2 create(CallFactory callFactory, Provider retrofitProvider) {
        ServiceProvider2 serviceProvider2 = new ServiceProvider2(callFactory, retrofitProvider);
        counterState = (stateValue + 59) % 128;
        return serviceProvider2;
    }

    @Override
    public final Object get() {
        stateValue = (counterState + 89) % 128;
        DocumentSigningApi createResult = createResult();
        counterState = (stateValue + 99) % 128;
        if ((stateValue + 99) % 2 != 0) {
            int trap = 69 / 0;
        }
        return createResult;
    }
}
