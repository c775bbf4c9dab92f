package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Takes an OkHttpClient directly from PriroVoModule3, with no interceptor inputs, unlike
 * OkHttpClientProvider.
 */
public final class ComponentOkHttpClientProvider implements Factory<OkHttpClient> {
  private final PriroVoModule3 component;

  private ComponentOkHttpClientProvider(PriroVoModule3 component) {
    this.component = component;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(component);
  }

  public static ComponentOkHttpClientProvider create(PriroVoModule3 component) {
    return new ComponentOkHttpClientProvider(component);
  }

  public static OkHttpClient provideOkHttpClient(PriroVoModule3 instance) {
    // A null client throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
