/*
 * Builds the TermsRepository from a ServiceFactory and an observability listener through
 * PriroVoModule2's provideTermsStatusClient. The factory holds two raw providers. get() resolves
 * and casts both, then calls the static method, which rejects a null result. The ServiceFactory
 * input is the type ProvideTermsServiceFactory produces, so that factory can sit behind the first
 * provider.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.terms.ServiceFactory;
import com.cylanix.libs.prirovo.terms.TermsRepository;

public final class ProvideTermsRepositoryFactory implements Factory {
    private final PriroVoModule2 module;
    private final Provider serviceFactoryProvider;
    private final Provider observabilityListenerProvider;

    /**
     * factory must supply the ServiceFactory and factory2 the listener. Both are Provider, so a swap
     * fails only at the casts in get().
     */
    private ProvideTermsRepositoryFactory(PriroVoModule2 priroVoDataModule, Provider factory, Provider factory2) {
        module = priroVoDataModule;
        serviceFactoryProvider = factory;
        observabilityListenerProvider = factory2;
    }

    public static ProvideTermsRepositoryFactory create(PriroVoModule2 priroVoDataModule, Provider factory, Provider factory2) {
        return new ProvideTermsRepositoryFactory(priroVoDataModule, factory, factory2);
    }

    public static TermsRepository provideTermsRepository(PriroVoModule2 priroVoDataModule, ServiceFactory serviceFactory, ObservabilityListener observabilityListener) {
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideTermsStatusClient(serviceFactory, observabilityListener));
    }

    @Override
    public TermsRepository get() {
        // Both providers are asked again on every call, and neither value is stored.
        return provideTermsRepository(module, (ServiceFactory) serviceFactoryProvider.get(), (ObservabilityListener) observabilityListenerProvider.get());
    }
}
