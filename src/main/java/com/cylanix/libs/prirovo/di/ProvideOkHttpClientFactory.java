/*
 * Provides an OkHttpClient from PriroVoModule2's provideDefaultOkHttpClient, which takes no
 * inputs. create keeps the module, and get() forwards through the static method, throwing if the
 * module returns null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements Factory {
    private final PriroVoModule2 module;

    private ProvideOkHttpClientFactory(PriroVoModule2 priroVoDataModule) {
        module = priroVoDataModule;
    }

    public static ProvideOkHttpClientFactory create(PriroVoModule2 priroVoDataModule) {
        return new ProvideOkHttpClientFactory(priroVoDataModule);
    }

    public static OkHttpClient provideOkHttpClient(PriroVoModule2 priroVoDataModule) {
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideDefaultOkHttpClient());
    }

    /**
     * Each call asks the module again; this class keeps no shared client.
     */
    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module);
    }
}
