/*
 * Dagger factory that asks the view model module for an IsItemAllowedUseCase on every get(),
 * caching nothing; a null result throws NullPointerException.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase;

public final class IsItemAllowedUseCaseProvider implements dagger.internal.Factory {
    private final PriroVoViewModelModule module;

    private IsItemAllowedUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule) {
        this.module = priroVoViewModelModule;
    }

    /**
     * PriroVoComponentImpl keeps this unwrapped and passes it to ItemAccessProvider; the app
     * injector uses a different class for the same use case.
     */
    public static IsItemAllowedUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule) {
        return new IsItemAllowedUseCaseProvider(priroVoViewModelModule);
    }

    public static IsItemAllowedUseCase provideIsItemAllowedUseCase(PriroVoViewModelModule priroVoViewModelModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideIsItemAllowedUseCase());
    }

    @Override // dagger.internal.Factory
    public IsItemAllowedUseCase get() {
        return provideIsItemAllowedUseCase(this.module);
    }
}
