package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase;

/**
 * Depends only on the module, so no other provider is held or fetched.
 */
public final class HasAcceptedTermsUseCaseProvider implements Fd.d_2 {
    private final PriroVoViewModelModule module;

    private HasAcceptedTermsUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule) {
        this.module = priroVoViewModelModule;
    }

    public static HasAcceptedTermsUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule) {
        return new HasAcceptedTermsUseCaseProvider(priroVoViewModelModule);
    }

    /**
     * Reads the module's getter on each call. The cast fails at runtime if it returns another
     * type.
     */
    public static HasAcceptedTermsUseCase provideHasAcceptedTermsUseCase(PriroVoViewModelModule priroVoViewModelModule) {
        return (HasAcceptedTermsUseCase) Fd.f_2.e(priroVoViewModelModule.getHasAcceptedTermsUseCase());
    }

    @Override // Fd.d_2
    public HasAcceptedTermsUseCase get() {
        return provideHasAcceptedTermsUseCase(this.module);
    }
}
