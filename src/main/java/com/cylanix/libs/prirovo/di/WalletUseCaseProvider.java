/*
 * Dagger factory returning the module's provideShouldRefreshUponCompletionUseCase result as an
 * IndicatorVisibilityChecker on each get(), with no cache and no provider inputs; a null throws
 * NullPointerException.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker;

public final class WalletUseCaseProvider implements dagger.internal.Factory {
    private final PriroVoViewModelModule module;

    private WalletUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule) {
        this.module = priroVoViewModelModule;
    }

    public static WalletUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule) {
        return new WalletUseCaseProvider(priroVoViewModelModule);
    }

    /**
     * PriroVoComponentImpl stores this unwrapped as walletUseCaseProvider and passes it to
     * ItemAccessProvider.
     */
    public static IndicatorVisibilityChecker provideWalletUseCase(PriroVoViewModelModule priroVoViewModelModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideShouldRefreshUponCompletionUseCase());
    }

    @Override // dagger.internal.Factory
    public IndicatorVisibilityChecker get() {
        return provideWalletUseCase(this.module);
    }
}
