/*
 * Wraps the view model module as a Factory of AccountUseCase. create stores the module, and each
 * get() forwards to the static method, which calls provideGetUserUseCase and rejects a null
 * result.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.usecase.AccountUseCase;

public final class ProvideAccountUseCaseProvider implements Factory {
    private final PriroVoViewModelModule module;

    private ProvideAccountUseCaseProvider(PriroVoViewModelModule priroVoModule) {
        module = priroVoModule;
    }

    public static ProvideAccountUseCaseProvider create(PriroVoViewModelModule priroVoModule) {
        return new ProvideAccountUseCaseProvider(priroVoModule);
    }

    public static AccountUseCase provideAccountUseCase(PriroVoViewModelModule priroVoModule) {
        return Preconditions.checkNotNullFromProvides(priroVoModule.provideGetUserUseCase());
    }

    /**
     * Calls the module again on every call; this class keeps no instance.
     */
    @Override
    public AccountUseCase get() {
        return provideAccountUseCase(module);
    }
}
