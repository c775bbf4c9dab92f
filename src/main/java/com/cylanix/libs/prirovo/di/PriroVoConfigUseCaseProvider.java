/*
 * Dagger factory producing a NotificationBadgePresenter from a CoreIoC and a
 * GetPriroVoConfigUseCase. The static provideConfigUseCase does the work by calling the module's
 * provideTrackAnalyticsUseCase and rejecting a null result with NullPointerException, while get()
 * only feeds it from the two stored providers. Nothing is cached here, so every get() calls the
 * module again.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

import app.ioc.CoreIoC;

public final class PriroVoConfigUseCaseProvider implements dagger.internal.Factory {
    private final PriroVoViewModelModule module;
    /**
     * Expected to yield a CoreIoC; get() casts it without a check.
     */
    private final javax.inject.Provider coreIoCProvider;
    private final javax.inject.Provider getPriroVoConfigUseCaseProvider;

    /**
     * Both providers are typed javax.inject.Provider, so passing them in swapped order compiles and only fails as
     * a ClassCastException in get().
     */
    private PriroVoConfigUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider coreIoCProvider, javax.inject.Provider getPriroVoConfigUseCaseProvider) {
        this.module = priroVoViewModelModule;
        this.coreIoCProvider = coreIoCProvider;
        this.getPriroVoConfigUseCaseProvider = getPriroVoConfigUseCaseProvider;
    }

    /**
     * PriroVoComponentImpl passes provideComponentProvider then getPriroVoConfigProvider, matching
     * the casts in get().
     */
    public static PriroVoConfigUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider coreIoCProvider, javax.inject.Provider getPriroVoConfigUseCaseProvider) {
        return new PriroVoConfigUseCaseProvider(priroVoViewModelModule, coreIoCProvider, getPriroVoConfigUseCaseProvider);
    }

    /**
     * Shared by get() and PriroVoComponentImpl.createPriroVoConfigUseCase, which passes ready
     * values instead of providers.
     */
    public static NotificationBadgePresenter provideConfigUseCase(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC, GetPriroVoConfigUseCase getPriroVoConfigUseCase) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideTrackAnalyticsUseCase(coreIoC, getPriroVoConfigUseCase));
    }

    /**
     * Pulls both dependencies on each call. PriroVoComponentImpl hands it the config provider
     * wrapped in DoubleCheck.provider.
     */
    @Override // dagger.internal.Factory
    public NotificationBadgePresenter get() {
        return provideConfigUseCase(this.module, (CoreIoC) this.coreIoCProvider.get(), (GetPriroVoConfigUseCase) this.getPriroVoConfigUseCaseProvider.get());
    }
}
