package com.cylanix.libs.prirovo.di;

import Ed.a_2;

import Fd.c_2;
import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.terms.ServiceFactory;

public final class ProvideTermsServiceFactory implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 provider;
    private final g_2 coreIoCProvider;


    /**
     * The parameter named useProxyFlowFactory is the same provider that get() hands on as
     * okHttpClientProvider.
     */
    private ProvideTermsServiceFactory(PriroVoDataModule priroVoDataModule, g_2 useProxyFlowFactory, g_2 coreIoCProvider) {
        module = priroVoDataModule;
        provider = useProxyFlowFactory;
        this.coreIoCProvider = coreIoCProvider;
    }

    public static ProvideTermsServiceFactory create(PriroVoDataModule priroVoDataModule, g_2 useProxyFlowFactory, g_2 coreIoCProvider) {
        return new ProvideTermsServiceFactory(priroVoDataModule, useProxyFlowFactory, coreIoCProvider);
    }

    public static ServiceFactory provideTermsServiceFactory(PriroVoDataModule priroVoDataModule, a_2 okHttpClientProvider, CoreIoC coreIoC) {
        return (ServiceFactory) f_2.e(priroVoDataModule.createTermsStatusFactory(okHttpClientProvider, coreIoC));
    }

    @Override
    public ServiceFactory get() {
        // This provider is not resolved here, only wrapped by c_2.b, whereas coreIoCProvider is
        // read on each get().
        a_2 okHttpClientProvider = c_2.b(provider);
        return provideTermsServiceFactory(module, okHttpClientProvider, (CoreIoC) coreIoCProvider.get());
    }
}
