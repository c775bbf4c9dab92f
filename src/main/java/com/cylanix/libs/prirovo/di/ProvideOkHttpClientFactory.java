package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import okhttp3.OkHttpClient;

/**
 * createDefaultOkHttpClient takes no inputs, so this factory holds only the module and needs no
 * providers.
 */
public final class ProvideOkHttpClientFactory implements d_2 {
    private final PriroVoDataModule module;

    private ProvideOkHttpClientFactory(PriroVoDataModule priroVoDataModule) {
        module = priroVoDataModule;
    }

    public static ProvideOkHttpClientFactory create(PriroVoDataModule priroVoDataModule) {
        return new ProvideOkHttpClientFactory(priroVoDataModule);
    }

    public static OkHttpClient provideOkHttpClient(PriroVoDataModule priroVoDataModule) {
        return (OkHttpClient) f_2.e(priroVoDataModule.createDefaultOkHttpClient());
    }

    @Override
    public OkHttpClient get() {
        // Calls the module on every get(); nothing is kept between calls.
        return provideOkHttpClient(module);
    }
}
