package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase;
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase;

import app.ioc.CoreIoC;

public final class ProvideCreateWalletComponentStateFactory implements d_2 {
    private final PriroVoModule module;
    private final g_2 coreIoCProvider;
    private final g_2 observabilityListenerProvider;
    private final g_2 hasAcceptedTermsUseCaseProvider;

    /**
     * All three providers are g_2, so create must receive them in the order CoreIoC,
     * ObservabilityListener, HasAcceptedTermsUseCase. A swap still compiles and fails only at the
     * casts in get().
     */
    private ProvideCreateWalletComponentStateFactory(PriroVoModule priroVoModule, g_2 factory, g_2 factory2, g_2 factory3) {
        module = priroVoModule;
        coreIoCProvider = factory;
        observabilityListenerProvider = factory2;
        hasAcceptedTermsUseCaseProvider = factory3;
    }

    public static ProvideCreateWalletComponentStateFactory create(PriroVoModule priroVoModule, g_2 factory, g_2 factory2, g_2 factory3) {
        return new ProvideCreateWalletComponentStateFactory(priroVoModule, factory, factory2, factory3);
    }

    public static CreateWalletComponentStateUseCase provideCreateWalletComponentState(PriroVoModule priroVoModule, CoreIoC coreIoC, ObservabilityListener observabilityListener, HasAcceptedTermsUseCase hasAcceptedTermsUseCase) {
        return (CreateWalletComponentStateUseCase) f_2.e(priroVoModule.provideCreateWalletComponentStateUseCase(coreIoC, observabilityListener, hasAcceptedTermsUseCase));
    }

    @Override
    public CreateWalletComponentStateUseCase get() {
        // Java evaluates arguments left to right, so the providers are asked in field order:
        // CoreIoC, the listener, then the terms use case.
        return provideCreateWalletComponentState(module, (CoreIoC) coreIoCProvider.get(), (ObservabilityListener) observabilityListenerProvider.get(), (HasAcceptedTermsUseCase) hasAcceptedTermsUseCaseProvider.get());
    }
}
