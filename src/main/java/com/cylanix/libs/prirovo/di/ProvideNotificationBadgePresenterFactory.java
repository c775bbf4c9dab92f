/*
 * Wires the NotificationBadgePresenter from PriroVoModule2. The factory keeps the module and three
 * raw providers. Each get() resolves CoreIoC, the config use case and a coroutine scope in that
 * order, casts them and passes them through the static method, whose module call must not return
 * null. The presenter feeds the logout, contact details and root view model factories, and it
 * needs a GetPriroVoConfigUseCase, so the config use case must be buildable first.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

import app.ioc.CoreIoC;

import kotlinx.coroutines.CoroutineScope;

/**
 * Built by createTrackAnalyticsUseCase from CoreIoC, the account hub config use case and a
 * coroutine scope; the module method returns a
 * NotificationBadgePresenter.
 */
public final class ProvideNotificationBadgePresenterFactory implements Factory {
    private final PriroVoModule2 module;
    private final Provider coreIoCProvider;
    /**
     * This is the type ProvideGetPriroVoConfigFactory yields.
     */
    private final Provider getPriroVoConfigUseCaseProvider;
    private final Provider coroutineScopeProvider;

    /**
     * Provider order is CoreIoC, the config use case, then the CoroutineScope scope. All are Provider, so only the
     * casts in get() catch a mix-up.
     */
    private ProvideNotificationBadgePresenterFactory(
            PriroVoModule2 priroVoDataModule,
            Provider factory,
            Provider factory2,
            Provider factory3
    ) {
        module = priroVoDataModule;
        coreIoCProvider = factory;
        getPriroVoConfigUseCaseProvider = factory2;
        this.coroutineScopeProvider = factory3;
    }

    public static ProvideNotificationBadgePresenterFactory create(PriroVoModule2 priroVoDataModule, Provider factory, Provider factory2, Provider factory3) {
        return new ProvideNotificationBadgePresenterFactory(priroVoDataModule, factory, factory2, factory3);
    }

    public static NotificationBadgePresenter provideNotificationBadgePresenter(PriroVoModule2 priroVoDataModule,
                                                             CoreIoC coreIoC,
                                                             GetPriroVoConfigUseCase getPriroVoConfigUseCase,
                                                             CoroutineScope coroutineScope) {
        // The CoroutineScope comes straight from its provider, and this factory neither creates
        // nor cancels it.
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideTrackAnalyticsUseCase(coreIoC, getPriroVoConfigUseCase, coroutineScope));
    }

    @Override
    public NotificationBadgePresenter get() {
        return provideNotificationBadgePresenter(
                module,
                (CoreIoC) coreIoCProvider.get(),
                (GetPriroVoConfigUseCase) getPriroVoConfigUseCaseProvider.get(),
                (CoroutineScope) coroutineScopeProvider.get()
        );
    }
}
