/*
 * Produces the wallet component state use case from the view model module. The factory keeps the
 * module and three raw providers. get() resolves CoreIoC, the observability listener and the
 * terms-acceptance use case, casts them and hands them to provideCreateWalletComponentStateUseCase
 * through the static method. A null from the module becomes a NullPointerException, and nothing is
 * cached between calls.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase;
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase;

import app.ioc.CoreIoC;

public final class ProvideCreateWalletComponentStateFactory implements Factory {
    private final PriroVoViewModelModule module;
    /**
     * The three providers are read in field order on each get(), so a failing CoreIoC provider
     * means the other two are never asked.
     */
    private final Provider coreIoCProvider;
    private final Provider observabilityListenerProvider;
    private final Provider hasAcceptedTermsUseCaseProvider;

    /**
     * All three providers are Provider, so create must receive them in the order CoreIoC,
     * ObservabilityListener, HasAcceptedTermsUseCase. A swap still compiles and fails only at the
     * casts in get().
     */
    private ProvideCreateWalletComponentStateFactory(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2, Provider factory3) {
        module = priroVoModule;
        coreIoCProvider = factory;
        observabilityListenerProvider = factory2;
        hasAcceptedTermsUseCaseProvider = factory3;
    }

    public static ProvideCreateWalletComponentStateFactory create(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2, Provider factory3) {
        return new ProvideCreateWalletComponentStateFactory(priroVoModule, factory, factory2, factory3);
    }

    /**
     * Static entry point for callers that already have the three dependencies; it bypasses the
     * providers.
     */
    public static CreateWalletComponentStateUseCase provideCreateWalletComponentState(PriroVoViewModelModule priroVoModule, CoreIoC coreIoC, ObservabilityListener observabilityListener, HasAcceptedTermsUseCase hasAcceptedTermsUseCase) {
        return Preconditions.checkNotNullFromProvides(priroVoModule.provideCreateWalletComponentStateUseCase(coreIoC, observabilityListener, hasAcceptedTermsUseCase));
    }

    @Override
    public CreateWalletComponentStateUseCase get() {
        // Each cast checks one resolved value, so a provider of the wrong type fails here with a
        // ClassCastException instead of reaching the module.
        return provideCreateWalletComponentState(module, (CoreIoC) coreIoCProvider.get(), (ObservabilityListener) observabilityListenerProvider.get(), (HasAcceptedTermsUseCase) hasAcceptedTermsUseCaseProvider.get());
    }
}
