package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientWithInterceptorsFactory implements Factory {
    private final PriroVoModule2 module;
    private final Provider provider;
    private final Provider provider2;

    /**
     * factory feeds the first Interceptor argument of createOkHttpClient and factory2 the second.
     * Both are Provider and both are cast to Interceptor, so swapping them raises no error and only
     * changes the position each interceptor takes.
     */
    private ProvideOkHttpClientWithInterceptorsFactory(PriroVoModule2 priroVoDataModule, Provider factory, Provider factory2) {
        module = priroVoDataModule;
        provider = factory;
        provider2 = factory2;
    }

    public static ProvideOkHttpClientWithInterceptorsFactory create(PriroVoModule2 priroVoDataModule, Provider factory, Provider factory2) {
        return new ProvideOkHttpClientWithInterceptorsFactory(priroVoDataModule, factory, factory2);
    }

    public static OkHttpClient provideOkHttpClientWithInterceptors(PriroVoModule2 priroVoDataModule, Interceptor interceptor, Interceptor interceptor2) {
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideInterceptedOkHttpClient(interceptor, interceptor2));
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClientWithInterceptors(module, (Interceptor) provider.get(), (Interceptor) provider2.get());
    }
}
