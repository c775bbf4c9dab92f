/*
 * Provides a RetrofitFactory from PriroVoModule2's provideRetrofitClientFactory. create keeps the
 * module and one raw provider. get() passes that provider, wrapped in DoubleCheck.lazy, through
 * the static method, which throws if the module returns null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import network.RetrofitFactory;

public final class ProvideWalletProvider implements Factory {
    private final PriroVoModule2 module;
    /**
     * Its value, untyped here, is resolved at most once per Lazy, and only when the module's code
     * calls get() on it.
     */
    private final Provider provider;

    private ProvideWalletProvider(PriroVoModule2 priroVoDataModule, Provider factory) {
        module = priroVoDataModule;
        provider = factory;
    }

    public static ProvideWalletProvider create(PriroVoModule2 priroVoDataModule, Provider factory) {
        return new ProvideWalletProvider(priroVoDataModule, factory);
    }

    /**
     * Static path for callers that already hold a Lazy; it passes the Lazy through untouched.
     */
    public static RetrofitFactory provideWallet(PriroVoModule2 priroVoDataModule, Lazy okHttpClientProvider) {
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideRetrofitClientFactory(okHttpClientProvider));
    }

    @Override
    public RetrofitFactory get() {
        // Unlike most factories here, get() does not call provider.get(). The provider goes to
        // createRetrofitFactory wrapped by DoubleCheck.lazy and typed Lazy.
        return provideWallet(module, DoubleCheck.lazy(provider));
    }
}
