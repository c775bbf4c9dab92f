/*
 * Assembles the menu action handler from three smaller use cases: one that opens externally or
 * navigates, one for logout and one for wallet actions. create holds the view model module and one
 * raw provider for each. get() resolves them, casts them and passes them to
 * provideHandleMenuActionUseCase, throwing if that returns null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase;
import com.cylanix.libs.prirovo.usecase.LogoutUseCase;
import com.cylanix.libs.prirovo.usecase.OpenExternallyOrNavigateUseCase;
import com.cylanix.libs.prirovo.usecase.WalletActionUseCase;

public final class ProvideHandleMenuActionFactory implements Factory {
    private final PriroVoViewModelModule module;
    /**
     * Its type matches what ProvideOpenExternallyOrNavigateUseCaseFactory yields, and
     * logoutUseCaseProvider matches what ProvideLogoutUseCaseFactory yields, so those factories
     * can back these two providers.
     */
    private final Provider openExternallyOrNavigateUseCaseProvider;
    private final Provider logoutUseCaseProvider;
    private final Provider walletActionUseCaseProvider;

    /**
     * The order is open-externally-or-navigate, logout, then wallet action. All three are Provider, so
     * create's argument order is the only binding, and a swap fails only at the casts in get().
     */
    private ProvideHandleMenuActionFactory(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2, Provider factory3) {
        module = priroVoModule;
        openExternallyOrNavigateUseCaseProvider = factory;
        logoutUseCaseProvider = factory2;
        walletActionUseCaseProvider = factory3;
    }

    public static ProvideHandleMenuActionFactory create(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2, Provider factory3) {
        return new ProvideHandleMenuActionFactory(priroVoModule, factory, factory2, factory3);
    }

    public static HandleMenuActionUseCase provideHandleMenuAction(PriroVoViewModelModule priroVoModule, OpenExternallyOrNavigateUseCase openExternallyOrNavigateUseCase, LogoutUseCase logoutUseCase, WalletActionUseCase walletActionUseCase) {
        return Preconditions.checkNotNullFromProvides(priroVoModule.provideHandleMenuActionUseCase(openExternallyOrNavigateUseCase, logoutUseCase, walletActionUseCase));
    }

    @Override
    public HandleMenuActionUseCase get() {
        // All three providers are asked on each call in field order, and none of the results is
        // kept.
        return provideHandleMenuAction(module, (OpenExternallyOrNavigateUseCase) openExternallyOrNavigateUseCaseProvider.get(), (LogoutUseCase) logoutUseCaseProvider.get(), (WalletActionUseCase) walletActionUseCaseProvider.get());
    }
}
