/*
 * Supplies an OkHttpClient from PriroVoModule2.provideInterceptedOkHttpClient, which receives two
 * Interceptor values from two separate providers.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final PriroVoModule2 module;

  /**
   * Both interceptor fields have the type Provider<Interceptor>, so swapping them in create still
   * compiles. Their order is kept only by position.
   */
  private final Provider<Interceptor> firstInterceptorProvider;

  private final Provider<Interceptor> secondInterceptorProvider;

  private OkHttpClientProvider(PriroVoModule2 module,
      Provider<Interceptor> firstInterceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    this.module = module;
    this.firstInterceptorProvider = firstInterceptorProvider;
    this.secondInterceptorProvider = secondInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The first interceptor is resolved before the second, and both are passed to the module in
    // that order.
    return provideOkHttpClient(module, firstInterceptorProvider.get(), secondInterceptorProvider.get());
  }

  public static OkHttpClientProvider create(PriroVoModule2 module,
      Provider<Interceptor> firstInterceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    return new OkHttpClientProvider(module, firstInterceptorProvider, secondInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(PriroVoModule2 instance,
      Interceptor firstInterceptor, Interceptor secondInterceptor) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptedOkHttpClient(firstInterceptor, secondInterceptor));
  }
}
