package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import com.cylanix.libs.prirovo.usecase.AccountUseCase;

/**
 * Despite the Provider suffix, this is a regular factory with create() and get(), unlike the
 * abstract, static-only Provider classes here.
 */
public final class ProvideAccountUseCaseProvider implements d_2 {
    private final PriroVoModule module;

    private ProvideAccountUseCaseProvider(PriroVoModule priroVoModule) {
        module = priroVoModule;
    }

    public static ProvideAccountUseCaseProvider create(PriroVoModule priroVoModule) {
        return new ProvideAccountUseCaseProvider(priroVoModule);
    }

    public static AccountUseCase provideAccountUseCase(PriroVoModule priroVoModule) {
        return (AccountUseCase) f_2.e(priroVoModule.getUserUseCase());
    }

    @Override
    public AccountUseCase get() {
        return provideAccountUseCase(module);
    }
}
