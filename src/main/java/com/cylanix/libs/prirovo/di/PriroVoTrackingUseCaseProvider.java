/*
 * Dagger factory that builds an ExternalLinkLauncher by handing an ObservabilityListener to the
 * module's provideOpenExternallyUseCase. get() takes a listener from the stored provider on each
 * call, and the static method throws NullPointerException if the module returns null. No result is
 * cached.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher;

public final class PriroVoTrackingUseCaseProvider implements dagger.internal.Factory {
    private final PriroVoViewModelModule module;
    /**
     * Must yield an ObservabilityListener; get() casts it without a check.
     */
    private final javax.inject.Provider observabilityListenerProvider;

    private PriroVoTrackingUseCaseProvider(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider observabilityListenerProvider) {
        this.module = priroVoViewModelModule;
        this.observabilityListenerProvider = observabilityListenerProvider;
    }

    /**
     * PriroVoComponentImpl casts its field back to this class when wiring the open-externally
     * factory, so it must stay unwrapped.
     */
    public static PriroVoTrackingUseCaseProvider create(PriroVoViewModelModule priroVoViewModelModule, javax.inject.Provider observabilityListenerProvider) {
        return new PriroVoTrackingUseCaseProvider(priroVoViewModelModule, observabilityListenerProvider);
    }

    /**
     * PriroVoComponentImpl also calls this directly, passing a listener it builds itself rather
     * than one from the provider.
     */
    public static ExternalLinkLauncher provideTrackingUseCase(PriroVoViewModelModule priroVoViewModelModule, ObservabilityListener observabilityListener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideOpenExternallyUseCase(observabilityListener));
    }

    @Override // dagger.internal.Factory
    public ExternalLinkLauncher get() {
        return provideTrackingUseCase(this.module, (ObservabilityListener) this.observabilityListenerProvider.get());
    }
}
