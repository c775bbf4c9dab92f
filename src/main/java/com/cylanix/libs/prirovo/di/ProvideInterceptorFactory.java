/*
 * Supplies an OkHttp Interceptor built by PriroVoModule2's providePxInterceptor from a CoreIoC.
 * The factory stores the module and one raw provider. Each get() resolves and casts the CoreIoC,
 * then goes through the static method, which throws if the module returns null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Interceptor;

import app.ioc.CoreIoC;

public final class ProvideInterceptorFactory implements Factory {
    private final PriroVoModule2 module;
    /**
     * Must yield a CoreIoC; any other value fails at the cast in get().
     */
    private final Provider provider;

    private ProvideInterceptorFactory(PriroVoModule2 priroVoDataModule, Provider factory) {
        module = priroVoDataModule;
        provider = factory;
    }

    public static ProvideInterceptorFactory create(PriroVoModule2 priroVoDataModule, Provider factory) {
        return new ProvideInterceptorFactory(priroVoDataModule, factory);
    }

    public static Interceptor provideInterceptor(PriroVoModule2 priroVoDataModule, CoreIoC coreIoC) {
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.providePxInterceptor(coreIoC));
    }

    @Override
    public Interceptor get() {
        return provideInterceptor(module, (CoreIoC) provider.get());
    }
}
