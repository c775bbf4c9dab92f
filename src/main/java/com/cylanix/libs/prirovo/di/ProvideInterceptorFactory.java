package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import okhttp3.Interceptor;

import app.ioc.CoreIoC;

/**
 * Builds the Interceptor through createPxInterceptor, using a CoreIoC taken from the provider on
 * each get().
 */
public final class ProvideInterceptorFactory implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 provider;

    private ProvideInterceptorFactory(PriroVoDataModule priroVoDataModule, g_2 factory) {
        module = priroVoDataModule;
        provider = factory;
    }

    public static ProvideInterceptorFactory create(PriroVoDataModule priroVoDataModule, g_2 factory) {
        return new ProvideInterceptorFactory(priroVoDataModule, factory);
    }

    public static Interceptor provideInterceptor(PriroVoDataModule priroVoDataModule, CoreIoC coreIoC) {
        return (Interceptor) f_2.e(priroVoDataModule.createPxInterceptor(coreIoC));
    }

    @Override
    public Interceptor get() {
        // If the provider yields anything other than a CoreIoC, this cast throws
        // ClassCastException.
        return provideInterceptor(module, (CoreIoC) provider.get());
    }
}
