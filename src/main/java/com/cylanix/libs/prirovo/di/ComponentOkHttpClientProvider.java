/*
 * Hands out the OkHttpClient from PriroVoViewModelModule.provideOkHttpClient. get() delegates to
 * the static method, so a caller holding only the module can use the same null-checked path.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Takes an OkHttpClient directly from PriroVoViewModelModule, with no interceptor inputs, unlike
 * OkHttpClientProvider.
 */
public final class ComponentOkHttpClientProvider implements Factory<OkHttpClient> {
  private final PriroVoViewModelModule component;

  private ComponentOkHttpClientProvider(PriroVoViewModelModule component) {
    this.component = component;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(component);
  }

  public static ComponentOkHttpClientProvider create(PriroVoViewModelModule component) {
    return new ComponentOkHttpClientProvider(component);
  }

  public static OkHttpClient provideOkHttpClient(PriroVoViewModelModule instance) {
    // Throws NullPointerException rather than returning null when the module yields no client.
    // Each call asks the module anew.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
