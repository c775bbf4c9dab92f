/*
 * Resolves a CoreIoC on each get() and passes it to PriroVoModule2.provideIsItemAllowedUseCase
 * through the static provideIsItemAllowedUseCase.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase;

import app.ioc.CoreIoC;

/**
 * Supplies an IsItemAllowedUseCase that PriroVoModule2 builds from CoreIoC.
 */
public final class IsItemAllowedUseCaseProvider2 implements Factory<IsItemAllowedUseCase> {
  private final PriroVoModule2 module;

  private final Provider<CoreIoC> contextProvider;

  private IsItemAllowedUseCaseProvider2(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IsItemAllowedUseCase get() {
    // No result is kept, so a second call resolves the context again and reaches the module again.
    return provideIsItemAllowedUseCase(module, contextProvider.get());
  }

  public static IsItemAllowedUseCaseProvider2 create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider) {
    return new IsItemAllowedUseCaseProvider2(module, contextProvider);
  }

  public static IsItemAllowedUseCase provideIsItemAllowedUseCase(PriroVoModule2 instance,
      CoreIoC context) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null, so callers
    // never receive a null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideIsItemAllowedUseCase(context));
  }
}
