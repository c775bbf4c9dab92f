package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

import app.ioc.CoreIoC;

import kotlinx.coroutines.O_2;

/**
 * Built by createTrackAnalyticsUseCase from CoreIoC, the account hub config use case and a
 * coroutine scope. The cast at the module call is what makes the result a
 * NotificationBadgePresenter.
 */
public final class ProvideNotificationBadgePresenterFactory implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 coreIoCProvider;
    private final g_2 getPriroVoConfigUseCaseProvider;
    private final g_2 coroutineScopeProvider;

    /**
     * Provider order is CoreIoC, the config use case, then the O_2 scope. All are g_2, so only the
     * casts in get() catch a mix-up.
     */
    private ProvideNotificationBadgePresenterFactory(
            PriroVoDataModule priroVoDataModule,
            g_2 factory,
            g_2 factory2,
            g_2 factory3
    ) {
        module = priroVoDataModule;
        coreIoCProvider = factory;
        getPriroVoConfigUseCaseProvider = factory2;
        this.coroutineScopeProvider = factory3;
    }

    public static ProvideNotificationBadgePresenterFactory create(PriroVoDataModule priroVoDataModule, g_2 factory, g_2 factory2, g_2 factory3) {
        return new ProvideNotificationBadgePresenterFactory(priroVoDataModule, factory, factory2, factory3);
    }

    public static NotificationBadgePresenter provideNotificationBadgePresenter(PriroVoDataModule priroVoDataModule,
                                                             CoreIoC coreIoC,
                                                             GetPriroVoConfigUseCase getPriroVoConfigUseCase,
                                                             O_2 coroutineScope) {
        return (NotificationBadgePresenter) f_2.e(priroVoDataModule.createTrackAnalyticsUseCase(coreIoC, getPriroVoConfigUseCase, coroutineScope));
    }

    @Override
    public NotificationBadgePresenter get() {
        // The LogoutUseCase and ContactDetailsPresenter factories take this presenter as an input.
        return provideNotificationBadgePresenter(
                module,
                (CoreIoC) coreIoCProvider.get(),
                (GetPriroVoConfigUseCase) getPriroVoConfigUseCaseProvider.get(),
                (O_2) coroutineScopeProvider.get()
        );
    }
}
