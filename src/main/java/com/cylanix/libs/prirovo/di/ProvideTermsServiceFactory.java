/*
 * Builds the terms ServiceFactory from PriroVoModule2, with its first dependency resolved lazily
 * and its CoreIoC resolved eagerly. get() wraps the first provider in DoubleCheck.lazy, reads the
 * CoreIoC and hands both to provideTermsStatusFactory through the static method, which throws if
 * the module returns null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.terms.ServiceFactory;

public final class ProvideTermsServiceFactory implements Factory {
    private final PriroVoModule2 module;
    /**
     * Raw provider whose value is resolved only when the module calls get() on the Lazy.
     * DoubleCheck then caches that value, so later calls on the same Lazy return the same object.
     */
    private final Provider provider;
    private final Provider coreIoCProvider;


    private ProvideTermsServiceFactory(PriroVoModule2 priroVoDataModule, Provider useProxyFlowFactory, Provider coreIoCProvider) {
        module = priroVoDataModule;
        provider = useProxyFlowFactory;
        this.coreIoCProvider = coreIoCProvider;
    }

    public static ProvideTermsServiceFactory create(PriroVoModule2 priroVoDataModule, Provider useProxyFlowFactory, Provider coreIoCProvider) {
        return new ProvideTermsServiceFactory(priroVoDataModule, useProxyFlowFactory, coreIoCProvider);
    }

    public static ServiceFactory provideTermsServiceFactory(PriroVoModule2 priroVoDataModule, Lazy okHttpClientProvider, CoreIoC coreIoC) {
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideTermsStatusFactory(okHttpClientProvider, coreIoC));
    }

    @Override
    public ServiceFactory get() {
        // This provider is not resolved here, only wrapped by DoubleCheck.lazy, whereas coreIoCProvider is
        // read on each get().
        Lazy okHttpClientProvider = DoubleCheck.lazy(provider);
        // The module receives the Lazy unresolved, so the first provider's cost is paid only if
        // and when the module calls get() on it.
        return provideTermsServiceFactory(module, okHttpClientProvider, (CoreIoC) coreIoCProvider.get());
    }
}
