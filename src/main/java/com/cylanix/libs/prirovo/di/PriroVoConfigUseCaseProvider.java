package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;

import app.ioc.CoreIoC;

/**
 * Yields a NotificationBadgePresenter, which the module's provideTrackAnalyticsUseCase builds from
 * a CoreIoC and the config use case.
 */
public final class PriroVoConfigUseCaseProvider implements Fd.d_2 {
    private final PriroVoViewModelModule module;
    private final Fd.g_2 coreIoCProvider;
    private final Fd.g_2 getPriroVoConfigUseCaseProvider;

    /**
     * Both providers are typed Fd.g_2, so passing them in swapped order compiles and only fails as
     * a ClassCastException in get().
     */
    private PriroVoConfigUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 coreIoCProvider, Fd.g_2 getPriroVoConfigUseCaseProvider) {
        this.module = priroVoViewModelModule;
        this.coreIoCProvider = coreIoCProvider;
        this.getPriroVoConfigUseCaseProvider = getPriroVoConfigUseCaseProvider;
    }

    public static PriroVoConfigUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 coreIoCProvider, Fd.g_2 getPriroVoConfigUseCaseProvider) {
        return new PriroVoConfigUseCaseProvider(priroVoViewModelModule, coreIoCProvider, getPriroVoConfigUseCaseProvider);
    }

    public static NotificationBadgePresenter provideConfigUseCase(PriroVoViewModelModule priroVoViewModelModule, CoreIoC coreIoC, GetPriroVoConfigUseCase getPriroVoConfigUseCase) {
        return (NotificationBadgePresenter) Fd.f_2.e(priroVoViewModelModule.provideTrackAnalyticsUseCase(coreIoC, getPriroVoConfigUseCase));
    }

    /**
     * Pulls both dependencies on each call. PriroVoComponentImpl hands it the config provider
     * wrapped in Fd.c_2.d.
     */
    @Override // Fd.d_2
    public NotificationBadgePresenter get() {
        return provideConfigUseCase(this.module, (CoreIoC) this.coreIoCProvider.get(), (GetPriroVoConfigUseCase) this.getPriroVoConfigUseCaseProvider.get());
    }
}
