/*
 * Creates the LogoutUseCase from the view model module using CoreIoC and the notification badge
 * presenter. The factory holds two raw providers. Each get() resolves both in field order, casts
 * them and passes them through the static method to the module, whose result must not be null. Its
 * output type is what ProvideHandleMenuActionFactory expects from its logout provider.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.usecase.LogoutUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

public final class ProvideLogoutUseCaseFactory implements Factory {
    private final PriroVoViewModelModule module;
    private final Provider coreIoCProvider;
    /**
     * This is the type that ProvideNotificationBadgePresenterFactory yields, so that factory can
     * back this provider.
     */
    private final Provider notificationBadgePresenterProvider;

    /**
     * factory supplies CoreIoC and factory2 the badge presenter. Both are Provider, so only the casts
     * in get() catch a swap.
     */
    private ProvideLogoutUseCaseFactory(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2) {
        module = priroVoModule;
        coreIoCProvider = factory;
        notificationBadgePresenterProvider = factory2;
    }

    public static ProvideLogoutUseCaseFactory create(
            PriroVoViewModelModule priroVoModule,
            Provider factory,
            Provider factory2
    ) {
        return new ProvideLogoutUseCaseFactory(priroVoModule, factory, factory2);
    }

    /**
     * Comes from provideHandleMenuActionAccountUseCase, which needs CoreIoC and the notification
     * badge presenter, and returns a LogoutUseCase.
     */
    public static LogoutUseCase provideLogoutUseCase(
            PriroVoViewModelModule priroVoModule,
            CoreIoC coreIoC,
            NotificationBadgePresenter notificationBadgePresenter
    ) {
        return Preconditions.checkNotNullFromProvides(priroVoModule.provideHandleMenuActionAccountUseCase(coreIoC, notificationBadgePresenter));
    }

    /**
     * Nothing is cached: each call builds through the module again with freshly resolved inputs.
     */
    @Override
    public LogoutUseCase get() {
        return provideLogoutUseCase(
                module,
                (CoreIoC) coreIoCProvider.get(),
                (NotificationBadgePresenter) notificationBadgePresenterProvider.get()
        );
    }
}
