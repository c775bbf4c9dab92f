/*
 * Wires an AccountUseCaseFactory into the object graph. create stores the module and two
 * providers. Each get() pulls a CoreIoC and an ObservabilityListener from those providers and
 * hands both to the static provideUseCase. That method calls the module's
 * provideUserUseCaseFactory and rejects a null result.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.AccountUseCaseFactory;

import app.ioc.CoreIoC;

/**
 * Supplies an AccountUseCaseFactory that PriroVoModule2 builds from CoreIoC and an
 * ObservabilityListener.
 */
public final class AccountUseCaseProvider implements Factory<AccountUseCaseFactory> {
  private final PriroVoModule2 module;

  private final Provider<CoreIoC> contextProvider;

  private final Provider<ObservabilityListener> observabilityProvider;

  private AccountUseCaseProvider(PriroVoModule2 module, Provider<CoreIoC> contextProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.observabilityProvider = observabilityProvider;
  }

  @Override
  public AccountUseCaseFactory get() {
    // Both providers are resolved on every call, context first, so no value is kept from one call
    // to the next.
    return provideUseCase(module, contextProvider.get(), observabilityProvider.get());
  }

  public static AccountUseCaseProvider create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<ObservabilityListener> observabilityProvider) {
    return new AccountUseCaseProvider(module, contextProvider, observabilityProvider);
  }

  public static AccountUseCaseFactory provideUseCase(PriroVoModule2 instance, CoreIoC context,
      ObservabilityListener observability) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserUseCaseFactory(context, observability));
  }
}
