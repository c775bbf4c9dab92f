package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.DialogPresenter;
import com.cylanix.libs.prirovo.usecase.AccountSettingsNavigator;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

import app.ioc.CoreIoC;

/**
 * Abstract holder of one static method. getUseCase in PriroVoComponentImpl calls it with a
 * CoreIoC, a repository and a badge presenter, all requested on each call.
 */
public abstract class UseCaseModule implements dagger.internal.Factory {
    public static AccountSettingsNavigator provideAccountSettingsNavigator(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC, DialogPresenter priroVoRepository, NotificationBadgePresenter notificationBadgePresenter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.providePresentModalUseCase(coreIoC, priroVoRepository, notificationBadgePresenter));
    }
}
