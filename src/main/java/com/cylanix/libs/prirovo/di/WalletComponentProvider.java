package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory;
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase;

import app.ioc.CoreIoC;

/**
 * Builds the WalletComponentViewModelFactory from a CoreIoC and four use cases.
 * PriroVoComponentImpl wraps this provider in Fd.c_2.d.
 */
public final class WalletComponentProvider implements Fd.d_2 {
    private final PriroVoViewModelModule module;
    private final Fd.g_2 coreIoCProvider;
    private final Fd.g_2 getPriroVoConfigUseCaseProvider;
    private final Fd.g_2 createWalletComponentStateUseCaseProvider;
    private final Fd.g_2 handleMenuActionUseCaseProvider;
    private final Fd.g_2 notificationBadgePresenterProvider;

    /**
     * All five providers share the type Fd.g_2, so argument order is the only link to the casts in
     * get(). A swap compiles and fails at runtime with ClassCastException.
     */
    private WalletComponentProvider(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 coreIoCProvider, Fd.g_2 getPriroVoConfigUseCaseProvider, Fd.g_2 createWalletComponentStateUseCaseProvider, Fd.g_2 handleMenuActionUseCaseProvider, Fd.g_2 notificationBadgePresenterProvider) {
        this.module = priroVoViewModelModule;
        this.coreIoCProvider = coreIoCProvider;
        this.getPriroVoConfigUseCaseProvider = getPriroVoConfigUseCaseProvider;
        this.createWalletComponentStateUseCaseProvider = createWalletComponentStateUseCaseProvider;
        this.handleMenuActionUseCaseProvider = handleMenuActionUseCaseProvider;
        this.notificationBadgePresenterProvider = notificationBadgePresenterProvider;
    }

    public static WalletComponentProvider create(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 coreIoCProvider, Fd.g_2 getPriroVoConfigUseCaseProvider, Fd.g_2 createWalletComponentStateUseCaseProvider, Fd.g_2 handleMenuActionUseCaseProvider, Fd.g_2 notificationBadgePresenterProvider) {
        return new WalletComponentProvider(priroVoViewModelModule, coreIoCProvider, getPriroVoConfigUseCaseProvider, createWalletComponentStateUseCaseProvider, handleMenuActionUseCaseProvider, notificationBadgePresenterProvider);
    }

    public static WalletComponentViewModelFactory provideWalletComponent(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC, GetPriroVoConfigUseCase getPriroVoConfigUseCase, CreateWalletComponentStateUseCase createWalletComponentStateUseCase, HandleMenuActionUseCase handleMenuActionUseCase, NotificationBadgePresenter notificationBadgePresenter) {
        return (WalletComponentViewModelFactory) Fd.f_2.e(priroVoViewModelModule.provideWalletComponentViewModelFactory(coreIoC, getPriroVoConfigUseCase, createWalletComponentStateUseCase, handleMenuActionUseCase, notificationBadgePresenter));
    }

    /**
     * Fetches all five dependencies before the module call. In the component, the badge presenter
     * slot receives priroVoConfigUseCaseProvider.
     */
    @Override // Fd.d_2
    public WalletComponentViewModelFactory get() {
        return provideWalletComponent(this.module, (CoreIoC) this.coreIoCProvider.get(), (GetPriroVoConfigUseCase) this.getPriroVoConfigUseCaseProvider.get(), (CreateWalletComponentStateUseCase) this.createWalletComponentStateUseCaseProvider.get(), (HandleMenuActionUseCase) this.handleMenuActionUseCaseProvider.get(), (NotificationBadgePresenter) this.notificationBadgePresenterProvider.get());
    }
}
