/*
 * Turns an AccountUseCaseFactory into an AccountUseCase through PriroVoModule2.provideUserUseCase.
 * get() resolves the factory from its provider, and the static provideUseCase makes the module
 * call and rejects null.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.usecase.AccountUseCase;
import com.cylanix.libs.prirovo.usecase.AccountUseCaseFactory;

public final class FetchUseCaseProvider implements Factory<AccountUseCase> {
  private final PriroVoModule2 module;

  /**
   * Yields the AccountUseCaseFactory, the only input besides the module. It is queried once per
   * get().
   */
  private final Provider<AccountUseCaseFactory> fetchUseCaseProvider;

  private FetchUseCaseProvider(PriroVoModule2 module,
      Provider<AccountUseCaseFactory> fetchUseCaseProvider) {
    this.module = module;
    this.fetchUseCaseProvider = fetchUseCaseProvider;
  }

  @Override
  public AccountUseCase get() {
    return provideUseCase(module, fetchUseCaseProvider.get());
  }

  public static FetchUseCaseProvider create(PriroVoModule2 module,
      Provider<AccountUseCaseFactory> fetchUseCaseProvider) {
    return new FetchUseCaseProvider(module, fetchUseCaseProvider);
  }

  public static AccountUseCase provideUseCase(PriroVoModule2 instance,
      AccountUseCaseFactory factory) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserUseCase(factory));
  }
}
