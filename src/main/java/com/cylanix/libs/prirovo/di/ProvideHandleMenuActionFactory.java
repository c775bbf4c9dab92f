package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase;
import com.cylanix.libs.prirovo.usecase.LogoutUseCase;
import com.cylanix.libs.prirovo.usecase.OpenExternallyOrNavigateUseCase;
import com.cylanix.libs.prirovo.usecase.WalletActionUseCase;

public final class ProvideHandleMenuActionFactory implements d_2 {
    private final PriroVoModule module;
    private final g_2 openExternallyOrNavigateUseCaseProvider;
    private final g_2 logoutUseCaseProvider;
    private final g_2 walletActionUseCaseProvider;

    /**
     * The order is open-externally-or-navigate, logout, then wallet action. All three are g_2, so
     * create's argument order is the only binding, and a swap fails only at the casts in get().
     */
    private ProvideHandleMenuActionFactory(PriroVoModule priroVoModule, g_2 factory, g_2 factory2, g_2 factory3) {
        module = priroVoModule;
        openExternallyOrNavigateUseCaseProvider = factory;
        logoutUseCaseProvider = factory2;
        walletActionUseCaseProvider = factory3;
    }

    public static ProvideHandleMenuActionFactory create(PriroVoModule priroVoModule, g_2 factory, g_2 factory2, g_2 factory3) {
        return new ProvideHandleMenuActionFactory(priroVoModule, factory, factory2, factory3);
    }

    public static HandleMenuActionUseCase provideHandleMenuAction(PriroVoModule priroVoModule, OpenExternallyOrNavigateUseCase openExternallyOrNavigateUseCase, LogoutUseCase logoutUseCase, WalletActionUseCase walletActionUseCase) {
        return (HandleMenuActionUseCase) f_2.e(priroVoModule.provideHandleMenuActionUseCase(openExternallyOrNavigateUseCase, logoutUseCase, walletActionUseCase));
    }

    @Override
    public HandleMenuActionUseCase get() {
        // Each get() resolves all three providers again, left to right, and calls the module anew;
        // this class keeps nothing between calls.
        return provideHandleMenuAction(module, (OpenExternallyOrNavigateUseCase) openExternallyOrNavigateUseCaseProvider.get(), (LogoutUseCase) logoutUseCaseProvider.get(), (WalletActionUseCase) walletActionUseCaseProvider.get());
    }
}
