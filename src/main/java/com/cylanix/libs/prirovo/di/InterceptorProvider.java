/*
 * Supplies an okhttp3 Interceptor from PriroVoModule2.provideContactDetailsInterceptor. The module
 * builds it with the CoreIoC that get() pulls from its provider.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Interceptor;

import app.ioc.CoreIoC;

public final class InterceptorProvider implements Factory<Interceptor> {
  private final PriroVoModule2 module;

  /**
   * Resolved afresh on every get(), so the module sees whatever context this provider returns at
   * that time.
   */
  private final Provider<CoreIoC> contextProvider;

  private InterceptorProvider(PriroVoModule2 module, Provider<CoreIoC> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module, contextProvider.get());
  }

  public static InterceptorProvider create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider) {
    return new InterceptorProvider(module, contextProvider);
  }

  public static Interceptor provideInterceptor(PriroVoModule2 instance, CoreIoC context) {
    // The static form null-checks the interceptor and throws NullPointerException if the module
    // returns null. Each get() asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideContactDetailsInterceptor(context));
  }
}
