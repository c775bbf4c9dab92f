package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.usecase.LogoutUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

public final class ProvideLogoutUseCaseFactory implements d_2 {
    private final PriroVoModule module;
    private final g_2 coreIoCProvider;
    private final g_2 notificationBadgePresenterProvider;

    /**
     * factory supplies CoreIoC and factory2 the badge presenter. Both are g_2, so only the casts
     * in get() catch a swap.
     */
    private ProvideLogoutUseCaseFactory(PriroVoModule priroVoModule, g_2 factory, g_2 factory2) {
        module = priroVoModule;
        coreIoCProvider = factory;
        notificationBadgePresenterProvider = factory2;
    }

    public static ProvideLogoutUseCaseFactory create(
            PriroVoModule priroVoModule,
            g_2 factory,
            g_2 factory2
    ) {
        return new ProvideLogoutUseCaseFactory(priroVoModule, factory, factory2);
    }

    /**
     * Comes from provideHandleMenuActionAccountUseCase, which needs CoreIoC and the notification
     * badge presenter; only the cast binds the result to LogoutUseCase.
     */
    public static LogoutUseCase provideLogoutUseCase(
            PriroVoModule priroVoModule,
            CoreIoC coreIoC,
            NotificationBadgePresenter notificationBadgePresenter
    ) {
        return (LogoutUseCase) f_2.e(priroVoModule.provideHandleMenuActionAccountUseCase(coreIoC, notificationBadgePresenter));
    }

    @Override
    public LogoutUseCase get() {
        return provideLogoutUseCase(
                module,
                (CoreIoC) coreIoCProvider.get(),
                (NotificationBadgePresenter) notificationBadgePresenterProvider.get()
        );
    }
}
