package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientWithInterceptorsFactory implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 provider;
    private final g_2 provider2;

    /**
     * factory feeds the first Interceptor argument of createOkHttpClient and factory2 the second.
     * Both are g_2 and both are cast to Interceptor, so swapping them raises no error and only
     * changes the position each interceptor takes.
     */
    private ProvideOkHttpClientWithInterceptorsFactory(PriroVoDataModule priroVoDataModule, g_2 factory, g_2 factory2) {
        module = priroVoDataModule;
        provider = factory;
        provider2 = factory2;
    }

    public static ProvideOkHttpClientWithInterceptorsFactory create(PriroVoDataModule priroVoDataModule, g_2 factory, g_2 factory2) {
        return new ProvideOkHttpClientWithInterceptorsFactory(priroVoDataModule, factory, factory2);
    }

    public static OkHttpClient provideOkHttpClientWithInterceptors(PriroVoDataModule priroVoDataModule, Interceptor interceptor, Interceptor interceptor2) {
        return (OkHttpClient) f_2.e(priroVoDataModule.createOkHttpClient(interceptor, interceptor2));
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClientWithInterceptors(module, (Interceptor) provider.get(), (Interceptor) provider2.get());
    }
}
