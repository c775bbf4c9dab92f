/*
 * Dagger factory that builds a WalletActionUseCase by passing a CoreIoC to the module's
 * provideHandleMenuActionWalletUseCase. get() reads a CoreIoC from the stored provider each time,
 * and the static method rejects a null result with NullPointerException; nothing is cached.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.WalletActionUseCase;

import app.ioc.CoreIoC;

public final class PriroVoUseCaseProvider implements dagger.internal.Factory {
    private final PriroVoViewModelModule module;
    private final javax.inject.Provider coreIoCProvider;

    private PriroVoUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider coreIoCProvider) {
        this.module = priroVoViewModelModule;
        this.coreIoCProvider = coreIoCProvider;
    }

    /**
     * PriroVoComponentImpl casts its field back to this class for the menu action factory, so it
     * must stay unwrapped.
     */
    public static PriroVoUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider coreIoCProvider) {
        return new PriroVoUseCaseProvider(priroVoViewModelModule, coreIoCProvider);
    }

    /**
     * PriroVoComponentImpl also calls this directly, without get().
     */
    public static WalletActionUseCase providePriroVoUseCase(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideHandleMenuActionWalletUseCase(coreIoC));
    }

    @Override // dagger.internal.Factory
    public WalletActionUseCase get() {
        return providePriroVoUseCase(this.module, (CoreIoC) this.coreIoCProvider.get());
    }
}
