package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker;

/**
 * Yields an IndicatorVisibilityChecker from the module's
 * provideShouldRefreshUponCompletionUseCase. Each get() asks the module again.
 */
public final class WalletUseCaseProvider implements Fd.d_2 {
    private final PriroVoViewModelModule module;

    private WalletUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule) {
        this.module = priroVoViewModelModule;
    }

    public static WalletUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule) {
        return new WalletUseCaseProvider(priroVoViewModelModule);
    }

    public static IndicatorVisibilityChecker provideWalletUseCase(PriroVoViewModelModule priroVoViewModelModule) {
        return (IndicatorVisibilityChecker) Fd.f_2.e(priroVoViewModelModule.provideShouldRefreshUponCompletionUseCase());
    }

    @Override // Fd.d_2
    public IndicatorVisibilityChecker get() {
        return provideWalletUseCase(this.module);
    }
}
