package com.cylanix.libs.prirovo.di;

import Ed.a_2;

import Fd.c_2;
import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import network.RetrofitFactory;

public final class ProvideWalletProvider implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 provider;

    private ProvideWalletProvider(PriroVoDataModule priroVoDataModule, g_2 factory) {
        module = priroVoDataModule;
        provider = factory;
    }

    public static ProvideWalletProvider create(PriroVoDataModule priroVoDataModule, g_2 factory) {
        return new ProvideWalletProvider(priroVoDataModule, factory);
    }

    public static RetrofitFactory provideWallet(PriroVoDataModule priroVoDataModule, a_2 okHttpClientProvider) {
        return (RetrofitFactory) f_2.e(priroVoDataModule.createRetrofitFactory(okHttpClientProvider));
    }

    @Override
    public RetrofitFactory get() {
        // Unlike most factories here, get() does not call provider.get(). The provider goes to
        // createRetrofitFactory wrapped by c_2.b and typed a_2.
        return provideWallet(module, c_2.b(provider));
    }
}
