/*
 * Produces a ConfigStringParser for the view-model graph. It resolves an
 * IndicatorVisibilityChecker, an IsItemAllowedUseCase and an ObservabilityListener and passes them
 * to PriroVoViewModelModule.provideConfigParser. get() resolves the providers in field order. The
 * static provideItemAccess holds the module call and its null check, so it can also be used with
 * ready values.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.config.parser.ConfigStringParser;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker;
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase;

/**
 * Supplies a ConfigStringParser that PriroVoViewModelModule builds from an IndicatorVisibilityChecker,
 * an IsItemAllowedUseCase and an ObservabilityListener.
 */
public final class ItemAccessProvider implements Factory<ConfigStringParser> {
  private final PriroVoViewModelModule component;

  /**
   * Supplies the IndicatorVisibilityChecker, which is passed first to provideConfigParser.
   */
  private final Provider<IndicatorVisibilityChecker> accessPolicyProvider;

  /**
   * Supplies the IsItemAllowedUseCase, which is passed second.
   */
  private final Provider<IsItemAllowedUseCase> isItemAllowedUseCaseProvider;

  private final Provider<ObservabilityListener> observabilityProvider;

  private ItemAccessProvider(PriroVoViewModelModule component,
      Provider<IndicatorVisibilityChecker> accessPolicyProvider,
      Provider<IsItemAllowedUseCase> isItemAllowedUseCaseProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    this.component = component;
    this.accessPolicyProvider = accessPolicyProvider;
    this.isItemAllowedUseCaseProvider = isItemAllowedUseCaseProvider;
    this.observabilityProvider = observabilityProvider;
  }

  @Override
  public ConfigStringParser get() {
    // All three providers run on each call: checker first, then use case, then listener. An
    // exception from one stops the rest.
    return provideItemAccess(component, accessPolicyProvider.get(), isItemAllowedUseCaseProvider.get(), observabilityProvider.get());
  }

  /**
   * Keeps the providers unresolved until get() runs.
   */
  public static ItemAccessProvider create(PriroVoViewModelModule component,
      Provider<IndicatorVisibilityChecker> accessPolicyProvider,
      Provider<IsItemAllowedUseCase> isItemAllowedUseCaseProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    return new ItemAccessProvider(component, accessPolicyProvider, isItemAllowedUseCaseProvider, observabilityProvider);
  }

  public static ConfigStringParser provideItemAccess(PriroVoViewModelModule instance,
      IndicatorVisibilityChecker accessPolicy, IsItemAllowedUseCase isItemAllowedUseCase,
      ObservabilityListener observability) {
    // A null parser from the module throws NullPointerException. The arguments keep their order.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigParser(accessPolicy, isItemAllowedUseCase, observability));
  }
}
