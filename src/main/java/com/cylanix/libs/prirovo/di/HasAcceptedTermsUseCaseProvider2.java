/*
 * Supplies a HasAcceptedTermsUseCase by passing a CoreIoC, a TermsRepository and an
 * ObservabilityListener to PriroVoModule2.provideHasAcceptedTermsUseCase. get() resolves the three
 * providers and delegates to the static method, which holds the module call and the null check.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.terms.TermsRepository;
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase;

import app.ioc.CoreIoC;

public final class HasAcceptedTermsUseCaseProvider2 implements Factory<HasAcceptedTermsUseCase> {
  private final PriroVoModule2 module;

  private final Provider<CoreIoC> contextProvider;

  /**
   * Source of the TermsRepository, which is the second argument to the module.
   */
  private final Provider<TermsRepository> termsProvider;

  private final Provider<ObservabilityListener> observabilityProvider;

  private HasAcceptedTermsUseCaseProvider2(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<TermsRepository> termsProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.termsProvider = termsProvider;
    this.observabilityProvider = observabilityProvider;
  }

  @Override
  public HasAcceptedTermsUseCase get() {
    // The providers are queried in the order context, terms, listener on every call, and nothing
    // is cached.
    return provideHasAcceptedTermsUseCase(module, contextProvider.get(), termsProvider.get(), observabilityProvider.get());
  }

  /**
   * Stores the providers without calling them.
   */
  public static HasAcceptedTermsUseCaseProvider2 create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<TermsRepository> termsProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    return new HasAcceptedTermsUseCaseProvider2(module, contextProvider, termsProvider, observabilityProvider);
  }

  /**
   * The parameter named Terms is a plain TermsRepository passed through unchanged. A null result
   * from the module throws NullPointerException.
   */
  public static HasAcceptedTermsUseCase provideHasAcceptedTermsUseCase(PriroVoModule2 instance,
      CoreIoC context, TermsRepository Terms, ObservabilityListener observability) {
    return Preconditions.checkNotNullFromProvides(instance.provideHasAcceptedTermsUseCase(context, Terms, observability));
  }
}
