package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.terms.ServiceFactory;
import com.cylanix.libs.prirovo.terms.TermsRepository;

/**
 * Takes a ServiceFactory, the type ProvideTermsServiceFactory yields, plus an
 * ObservabilityListener; each get() resolves both again.
 */
public final class ProvideTermsRepositoryFactory implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 serviceFactoryProvider;
    private final g_2 observabilityListenerProvider;

    /**
     * factory must supply the ServiceFactory and factory2 the listener. Both are g_2, so a swap
     * fails only at the casts in get().
     */
    private ProvideTermsRepositoryFactory(PriroVoDataModule priroVoDataModule, g_2 factory, g_2 factory2) {
        module = priroVoDataModule;
        serviceFactoryProvider = factory;
        observabilityListenerProvider = factory2;
    }

    public static ProvideTermsRepositoryFactory create(PriroVoDataModule priroVoDataModule, g_2 factory, g_2 factory2) {
        return new ProvideTermsRepositoryFactory(priroVoDataModule, factory, factory2);
    }

    public static TermsRepository provideTermsRepository(PriroVoDataModule priroVoDataModule, ServiceFactory serviceFactory, ObservabilityListener observabilityListener) {
        return (TermsRepository) f_2.e(priroVoDataModule.createTermsStatusClient(serviceFactory, observabilityListener));
    }

    @Override
    public TermsRepository get() {
        return provideTermsRepository(module, (ServiceFactory) serviceFactoryProvider.get(), (ObservabilityListener) observabilityListenerProvider.get());
    }
}
