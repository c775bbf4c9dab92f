package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.PriroVoRepository;
import com.cylanix.libs.prirovo.usecase.AccountSettingsNavigator;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

import app.ioc.CoreIoC;

/**
 * Abstract holder of one static method. getUseCase in PriroVoComponentImpl calls it with a
 * CoreIoC, a repository and a badge presenter, all requested on each call.
 */
public abstract class UseCaseModule implements Fd.d_2 {
    public static AccountSettingsNavigator provideAccountSettingsNavigator(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC, PriroVoRepository priroVoRepository, NotificationBadgePresenter notificationBadgePresenter) {
        return (AccountSettingsNavigator) Fd.f_2.e(priroVoViewModelModule.providePresentModalUseCase(coreIoC, priroVoRepository, notificationBadgePresenter));
    }
}
