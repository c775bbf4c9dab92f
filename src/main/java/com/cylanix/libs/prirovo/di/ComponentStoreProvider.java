/*
 * Supplies a RetrofitFactory from PriroVoViewModelModule.provideRetrofitFactory. The OkHttpClient
 * is handed over as a Lazy, so the client is requested from its provider only when the module's
 * code first reads it.
 */
package com.cylanix.libs.prirovo.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import network.RetrofitFactory;

import okhttp3.OkHttpClient;

/**
 * Supplies a RetrofitFactory from PriroVoViewModelModule and passes the OkHttpClient lazily.
 */
public final class ComponentStoreProvider implements Factory<RetrofitFactory> {
  private final PriroVoViewModelModule component;

  private final Provider<OkHttpClient> httpClientProvider;

  private ComponentStoreProvider(PriroVoViewModelModule component,
      Provider<OkHttpClient> httpClientProvider) {
    this.component = component;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public RetrofitFactory get() {
    // DoubleCheck.lazy wraps the provider in a new Lazy on each call. Within one Lazy the client
    // is fetched at most once and then cached, but two get() calls use separate Lazy objects and
    // may each fetch a client.
    return provideStore(component, DoubleCheck.lazy(httpClientProvider));
  }

  public static ComponentStoreProvider create(PriroVoViewModelModule component,
      Provider<OkHttpClient> httpClientProvider) {
    return new ComponentStoreProvider(component, httpClientProvider);
  }

  public static RetrofitFactory provideStore(PriroVoViewModelModule instance,
      Lazy<OkHttpClient> httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitFactory(httpClient));
  }
}
