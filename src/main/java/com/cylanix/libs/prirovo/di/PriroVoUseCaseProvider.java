package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.WalletActionUseCase;

import app.ioc.CoreIoC;

/**
 * Provides the WalletActionUseCase. Each get() fetches CoreIoC from its provider and asks the
 * module again.
 */
public final class PriroVoUseCaseProvider implements Fd.d_2 {
    private final PriroVoViewModelModule module;
    private final Fd.g_2 coreIoCProvider;

    private PriroVoUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 coreIoCProvider) {
        this.module = priroVoViewModelModule;
        this.coreIoCProvider = coreIoCProvider;
    }

    public static PriroVoUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 coreIoCProvider) {
        return new PriroVoUseCaseProvider(priroVoViewModelModule, coreIoCProvider);
    }

    /**
     * PriroVoComponentImpl also calls this directly, without get(). The cast throws
     * ClassCastException if the module returns another type.
     */
    public static WalletActionUseCase providePriroVoUseCase(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC) {
        return (WalletActionUseCase) Fd.f_2.e(priroVoViewModelModule.provideHandleMenuActionWalletUseCase(coreIoC));
    }

    @Override // Fd.d_2
    public WalletActionUseCase get() {
        return providePriroVoUseCase(this.module, (CoreIoC) this.coreIoCProvider.get());
    }
}
