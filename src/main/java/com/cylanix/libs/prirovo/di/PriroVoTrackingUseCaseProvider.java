package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher;

/**
 * Yields an ExternalLinkLauncher built by the module's provideOpenExternallyUseCase from an
 * observability listener.
 */
public final class PriroVoTrackingUseCaseProvider implements Fd.d_2 {
    private final PriroVoViewModelModule module;
    private final Fd.g_2 observabilityListenerProvider;

    private PriroVoTrackingUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 observabilityListenerProvider) {
        this.module = priroVoViewModelModule;
        this.observabilityListenerProvider = observabilityListenerProvider;
    }

    public static PriroVoTrackingUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule, Fd.g_2 observabilityListenerProvider) {
        return new PriroVoTrackingUseCaseProvider(priroVoViewModelModule, observabilityListenerProvider);
    }

    /**
     * PriroVoComponentImpl also calls this directly, passing a listener it builds itself rather
     * than one from the provider.
     */
    public static ExternalLinkLauncher provideTrackingUseCase(PriroVoViewModelModule priroVoViewModelModule, ObservabilityListener observabilityListener) {
        return (ExternalLinkLauncher) Fd.f_2.e(priroVoViewModelModule.provideOpenExternallyUseCase(observabilityListener));
    }

    /**
     * Fetches the listener on every call, so it follows whatever the injected provider returns.
     */
    @Override // Fd.d_2
    public ExternalLinkLauncher get() {
        return provideTrackingUseCase(this.module, (ObservabilityListener) this.observabilityListenerProvider.get());
    }
}
