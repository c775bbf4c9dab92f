package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import app.ioc.CoreIoC;

import kotlinx.coroutines.O_2;

import com.cylanix.libs.prirovo.contactdetails.ContactDetailsPresenter;
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsSubmitter;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

public final class ProvideContactDetailsPresenterFactory implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 contactDetailsSubmitterProvider;
    private final g_2 coreIoCProvider;
    private final g_2 notificationBadgePresenterProvider;
    private final g_2 coroutineScopeProvider;

    /**
     * Four g_2 providers in a fixed order: submitter, CoreIoC, badge presenter, coroutine scope.
     * create must receive them in that order, because a swap compiles and fails only at the casts
     * in get().
     */
    private ProvideContactDetailsPresenterFactory(
            PriroVoDataModule priroVoDataModule,
            g_2 factory,
            g_2 factory2,
            g_2 factory3,
            g_2 factory4
    ) {
        module = priroVoDataModule;
        contactDetailsSubmitterProvider = factory;
        coreIoCProvider = factory2;
        notificationBadgePresenterProvider = factory3;
        coroutineScopeProvider = factory4;
    }

    public static ProvideContactDetailsPresenterFactory create(PriroVoDataModule priroVoDataModule, g_2 factory, g_2 factory2, g_2 factory3, g_2 factory4) {
        return new ProvideContactDetailsPresenterFactory(priroVoDataModule, factory, factory2, factory3, factory4);
    }

    public static ContactDetailsPresenter provideContactDetailsPresenter(
            PriroVoDataModule priroVoDataModule,
            ContactDetailsSubmitter contactDetailsSubmitter,
            CoreIoC coreIoC,
            NotificationBadgePresenter notificationBadgePresenter,
            O_2 coroutineScope
    ) {
        // The module method is createVerifyContactDetailsPresenter; if its result is not a
        // ContactDetailsPresenter, this cast throws ClassCastException.
        return (ContactDetailsPresenter) f_2.e(priroVoDataModule.createVerifyContactDetailsPresenter(contactDetailsSubmitter, coreIoC, notificationBadgePresenter, coroutineScope));
    }

    @Override
    public ContactDetailsPresenter get() {
        // Every call resolves all four providers again, left to right; whether the badge presenter
        // or scope is shared depends on those providers.
        return provideContactDetailsPresenter(
                module,
                (ContactDetailsSubmitter) contactDetailsSubmitterProvider.get(),
                (CoreIoC) coreIoCProvider.get(),
                (NotificationBadgePresenter) notificationBadgePresenterProvider.get(),
                (O_2) coroutineScopeProvider.get()
        );
    }
}
