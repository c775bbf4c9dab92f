/*
 * Dagger factory that hands out the module's HasAcceptedTermsUseCase on each get(), with no cache
 * and no other inputs; a null from the module throws NullPointerException.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase;

public final class HasAcceptedTermsUseCaseProvider implements dagger.internal.Factory {
    private final PriroVoViewModelModule module;

    private HasAcceptedTermsUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule) {
        this.module = priroVoViewModelModule;
    }

    /**
     * PriroVoComponentImpl casts its field back to this class when wiring the wallet state
     * factory, so the instance must stay unwrapped.
     */
    public static HasAcceptedTermsUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule) {
        return new HasAcceptedTermsUseCaseProvider(priroVoViewModelModule);
    }

    /**
     * Reads the module's getter on each call.
     */
    public static HasAcceptedTermsUseCase provideHasAcceptedTermsUseCase(PriroVoViewModelModule priroVoViewModelModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideGetHasAcceptedTermsUseCase());
    }

    @Override // dagger.internal.Factory
    public HasAcceptedTermsUseCase get() {
        return provideHasAcceptedTermsUseCase(this.module);
    }
}
