/*
 * Builds the contact details presenter from the second module, PriroVoModule2. create binds the
 * module and four dependency providers. Each get() resolves all four, casts them to their expected
 * types and passes them through the static method, which rejects a null result. Nothing here
 * caches the presenter, so every get() asks the providers and the module again.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.ioc.CoreIoC;

import kotlinx.coroutines.CoroutineScope;

import com.cylanix.libs.prirovo.contactdetails.ContactDetailsPresenter;
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsSubmitter;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

public final class ProvideContactDetailsPresenterFactory implements Factory {
    private final PriroVoModule2 module;
    /**
     * Raw Provider fields: their real element types are fixed only by the casts in get().
     */
    private final Provider contactDetailsSubmitterProvider;
    private final Provider coreIoCProvider;
    private final Provider notificationBadgePresenterProvider;
    private final Provider coroutineScopeProvider;

    /**
     * Four Provider providers in a fixed order: submitter, CoreIoC, badge presenter, coroutine scope.
     * create must receive them in that order, because a swap compiles and fails only at the casts
     * in get().
     */
    private ProvideContactDetailsPresenterFactory(
            PriroVoModule2 priroVoDataModule,
            Provider factory,
            Provider factory2,
            Provider factory3,
            Provider factory4
    ) {
        module = priroVoDataModule;
        contactDetailsSubmitterProvider = factory;
        coreIoCProvider = factory2;
        notificationBadgePresenterProvider = factory3;
        coroutineScopeProvider = factory4;
    }

    public static ProvideContactDetailsPresenterFactory create(PriroVoModule2 priroVoDataModule, Provider factory, Provider factory2, Provider factory3, Provider factory4) {
        return new ProvideContactDetailsPresenterFactory(priroVoDataModule, factory, factory2, factory3, factory4);
    }

    /**
     * Callable without a factory instance when the caller already holds all four dependencies, and
     * it skips the providers entirely.
     */
    public static ContactDetailsPresenter provideContactDetailsPresenter(
            PriroVoModule2 priroVoDataModule,
            ContactDetailsSubmitter contactDetailsSubmitter,
            CoreIoC coreIoC,
            NotificationBadgePresenter notificationBadgePresenter,
            CoroutineScope coroutineScope
    ) {
        // The module method is provideVerifyContactDetailsPresenter.
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideVerifyContactDetailsPresenter(contactDetailsSubmitter, coreIoC, notificationBadgePresenter, coroutineScope));
    }

    @Override
    public ContactDetailsPresenter get() {
        // Providers are resolved left to right in argument order, so a provider that throws stops
        // the later ones from being asked.
        return provideContactDetailsPresenter(
                module,
                (ContactDetailsSubmitter) contactDetailsSubmitterProvider.get(),
                (CoreIoC) coreIoCProvider.get(),
                (NotificationBadgePresenter) notificationBadgePresenterProvider.get(),
                (CoroutineScope) coroutineScopeProvider.get()
        );
    }
}
