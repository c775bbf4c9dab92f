package com.cylanix.libs.prirovo.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import di.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.RetrofitFactory;

import okhttp3.OkHttpClient;

/**
 * Supplies a RetrofitFactory from PriroVoModule3 and passes the OkHttpClient lazily.
 */
public final class ComponentStoreProvider implements Factory<RetrofitFactory> {
  private final PriroVoModule3 component;

  private final Provider<OkHttpClient> httpClientProvider;

  private ComponentStoreProvider(PriroVoModule3 component,
      Provider<OkHttpClient> httpClientProvider) {
    this.component = component;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public RetrofitFactory get() {
    // The Lazy runs the client provider at most once per returned RetrofitFactory. If the client
    // is never requested, the provider never runs.
    return provideStore(component, DoubleCheck.lazy(httpClientProvider));
  }

  public static ComponentStoreProvider create(PriroVoModule3 component,
      Provider<OkHttpClient> httpClientProvider) {
    return new ComponentStoreProvider(component, httpClientProvider);
  }

  public static RetrofitFactory provideStore(PriroVoModule3 instance,
      Lazy<OkHttpClient> httpClient) {
    // A null factory throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitFactory(httpClient));
  }
}
