/*
 * Assembles a GetPriroVoConfigUseCase from the module plus six inputs: CoreIoC, ConfigLoader,
 * ConfigSource, AccountUseCase, ObservabilityListener and CoroutineScope. create stores one
 * provider per input without resolving any of them. get() resolves all six in that order and
 * passes them to the static provideGetPriroVoConfigUseCase, which calls
 * PriroVoModule2.provideGetPriroVoConfigUseCase. Because every input is resolved on every get(), a
 * caller that asks twice triggers each upstream provider twice.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.config.ConfigLoader;
import com.cylanix.libs.prirovo.config.ConfigSource;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.AccountUseCase;
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;

import kotlinx.coroutines.CoroutineScope;

import app.ioc.CoreIoC;

/**
 * Builds GetPriroVoConfigUseCase from six dependencies, including both a ConfigLoader and a
 * ConfigSource.
 */
public final class GetPriroVoConfigUseCaseProvider implements Factory<GetPriroVoConfigUseCase> {
  private final PriroVoModule2 module;

  private final Provider<CoreIoC> contextProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  /**
   * Supplies the ConfigSource, passed third, right after the ConfigLoader.
   */
  private final Provider<ConfigSource> priroVoConfigProvider;

  /**
   * Supplies the AccountUseCase, which is passed fourth.
   */
  private final Provider<AccountUseCase> useCaseProvider;

  private final Provider<ObservabilityListener> observabilityProvider;

  /**
   * Supplies the CoroutineScope, which is handed to the module last. This class does not cancel or
   * otherwise manage the scope.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private GetPriroVoConfigUseCaseProvider(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<ConfigLoader> configLoaderProvider,
      Provider<ConfigSource> priroVoConfigProvider, Provider<AccountUseCase> useCaseProvider,
      Provider<ObservabilityListener> observabilityProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configLoaderProvider = configLoaderProvider;
    this.priroVoConfigProvider = priroVoConfigProvider;
    this.useCaseProvider = useCaseProvider;
    this.observabilityProvider = observabilityProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public GetPriroVoConfigUseCase get() {
    // Each provider's get() runs here in parameter order, context first and coroutine scope last.
    // If one throws, the later ones are not called and no use case is built.
    return provideGetPriroVoConfigUseCase(module, contextProvider.get(), configLoaderProvider.get(), priroVoConfigProvider.get(), useCaseProvider.get(), observabilityProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Only stores the providers; nothing upstream is touched until get() runs.
   */
  public static GetPriroVoConfigUseCaseProvider create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<ConfigLoader> configLoaderProvider,
      Provider<ConfigSource> priroVoConfigProvider, Provider<AccountUseCase> useCaseProvider,
      Provider<ObservabilityListener> observabilityProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new GetPriroVoConfigUseCaseProvider(module, contextProvider, configLoaderProvider, priroVoConfigProvider, useCaseProvider, observabilityProvider, coroutineScopeProvider);
  }

  /**
   * Usable without a factory instance when all six values are already at hand.
   */
  public static GetPriroVoConfigUseCase provideGetPriroVoConfigUseCase(PriroVoModule2 instance,
      CoreIoC context, ConfigLoader configLoader, ConfigSource priroVoConfig,
      AccountUseCase accountUseCase, ObservabilityListener observability,
      CoroutineScope coroutineScope) {
    // Argument order must match createGetPriroVoConfigUseCase. All six types differ, so a
    // swapped argument fails to compile rather than misrouting. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPriroVoConfigUseCase(context, configLoader, priroVoConfig, accountUseCase, observability, coroutineScope));
  }
}
