/*
 * Turns five injected providers into one WalletComponentViewModelFactory. get() casts each
 * provider's value to its parameter type and passes them, with the module, to the static
 * provideWalletComponent. That method calls the module's provideWalletComponentViewModelFactory
 * and turns a null result into NullPointerException. The class holds no instance itself, so reuse
 * across calls comes only from the wrapper its caller applies.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory;
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase;

import app.ioc.CoreIoC;

/**
 * Builds the WalletComponentViewModelFactory from a CoreIoC and four use cases.
 * PriroVoComponentImpl wraps this provider in DoubleCheck.provider.
 */
public final class WalletComponentProvider implements dagger.internal.Factory {
    private final PriroVoViewModelModule module;
    /**
     * Because the component wraps this class in DoubleCheck.provider, these five providers are
     * read once, on the first successful get(). If one throws, nothing is cached and the next
     * get() reads all five again.
     */
    private final javax.inject.Provider coreIoCProvider;
    /**
     * Receives the memoized getPriroVoConfigProvider, so the wallet factory and the root view
     * model share one GetPriroVoConfigUseCase.
     */
    private final javax.inject.Provider getPriroVoConfigUseCaseProvider;
    private final javax.inject.Provider createWalletComponentStateUseCaseProvider;
    /**
     * Receives the unwrapped handleMenuActionProvider, while getRootViewModel builds its own
     * HandleMenuActionUseCase through createMenuActionUseCase, so the two come from separate
     * module calls.
     */
    private final javax.inject.Provider handleMenuActionUseCaseProvider;
    /**
     * The presenter from this slot and the one getRootViewModel gets from
     * createPriroVoConfigUseCase come from separate module calls.
     */
    private final javax.inject.Provider notificationBadgePresenterProvider;

    /**
     * All five providers share the type javax.inject.Provider, so argument order is the only link to the casts in
     * get(). A swap compiles and fails at runtime with ClassCastException.
     */
    private WalletComponentProvider(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider coreIoCProvider, javax.inject.Provider getPriroVoConfigUseCaseProvider, javax.inject.Provider createWalletComponentStateUseCaseProvider, javax.inject.Provider handleMenuActionUseCaseProvider, javax.inject.Provider notificationBadgePresenterProvider) {
        this.module = priroVoViewModelModule;
        this.coreIoCProvider = coreIoCProvider;
        this.getPriroVoConfigUseCaseProvider = getPriroVoConfigUseCaseProvider;
        this.createWalletComponentStateUseCaseProvider = createWalletComponentStateUseCaseProvider;
        this.handleMenuActionUseCaseProvider = handleMenuActionUseCaseProvider;
        this.notificationBadgePresenterProvider = notificationBadgePresenterProvider;
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public static WalletComponentProvider create(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider coreIoCProvider, javax.inject.Provider getPriroVoConfigUseCaseProvider, javax.inject.Provider createWalletComponentStateUseCaseProvider, javax.inject.Provider handleMenuActionUseCaseProvider, javax.inject.Provider notificationBadgePresenterProvider) {
        return new WalletComponentProvider(priroVoViewModelModule, coreIoCProvider, getPriroVoConfigUseCaseProvider, createWalletComponentStateUseCaseProvider, handleMenuActionUseCaseProvider, notificationBadgePresenterProvider);
    }

    /**
     * Takes ready values, so it works without a factory instance or providers.
     */
    public static WalletComponentViewModelFactory provideWalletComponent(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC, GetPriroVoConfigUseCase getPriroVoConfigUseCase, CreateWalletComponentStateUseCase createWalletComponentStateUseCase, HandleMenuActionUseCase handleMenuActionUseCase, NotificationBadgePresenter notificationBadgePresenter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideWalletComponentViewModelFactory(coreIoC, getPriroVoConfigUseCase, createWalletComponentStateUseCase, handleMenuActionUseCase, notificationBadgePresenter));
    }

    /**
     * Fetches all five dependencies before the module call. In the component, the badge presenter
     * slot receives priroVoConfigUseCaseProvider.
     */
    @Override // dagger.internal.Factory
    public WalletComponentViewModelFactory get() {
        return provideWalletComponent(this.module, (CoreIoC) this.coreIoCProvider.get(), (GetPriroVoConfigUseCase) this.getPriroVoConfigUseCaseProvider.get(), (CreateWalletComponentStateUseCase) this.createWalletComponentStateUseCaseProvider.get(), (HandleMenuActionUseCase) this.handleMenuActionUseCaseProvider.get(), (NotificationBadgePresenter) this.notificationBadgePresenterProvider.get());
    }
}
