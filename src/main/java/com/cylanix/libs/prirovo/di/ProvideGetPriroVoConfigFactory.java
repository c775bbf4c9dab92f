/*
 * Builds GetPriroVoConfigUseCase, the config use case that the root view model and the
 * notification badge presenter also take. The factory stores the view model module plus five raw
 * providers. Each get() resolves CoreIoC, the config loader, the config source, the account use
 * case and the observability listener in that order, casts them and passes them through the static
 * method. A null result throws, and no instance is kept between calls.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.config.ConfigLoader;
import com.cylanix.libs.prirovo.config.ConfigSource;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.AccountUseCase;
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;

import app.ioc.CoreIoC;

public final class ProvideGetPriroVoConfigFactory implements Factory {
    private final PriroVoViewModelModule module;
    private final Provider coreIoCProvider;
    private final Provider configLoaderProvider;
    private final Provider configSourceProvider;
    /**
     * ProvideAccountUseCaseProvider is a Factory of this same AccountUseCase type, built from the
     * view model module, so it can serve as this provider.
     */
    private final Provider accountUseCaseProvider;
    private final Provider observabilityListenerProvider;

    /**
     * All five providers are Provider, so the order in create is the only binding: CoreIoC,
     * ConfigLoader, ConfigSource, AccountUseCase, ObservabilityListener. Swapping two still
     * compiles and fails only at the casts in get().
     */
    private ProvideGetPriroVoConfigFactory(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2, Provider factory3, Provider factory4, Provider factory5) {
        module = priroVoModule;
        coreIoCProvider = factory;
        configLoaderProvider = factory2;
        configSourceProvider = factory3;
        accountUseCaseProvider = factory4;
        observabilityListenerProvider = factory5;
    }

    public static ProvideGetPriroVoConfigFactory create(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2, Provider factory3, Provider factory4, Provider factory5) {
        return new ProvideGetPriroVoConfigFactory(priroVoModule, factory, factory2, factory3, factory4, factory5);
    }

    /**
     * Static path for callers that hold the five resolved values; the arguments pass straight
     * through in the same order.
     */
    public static GetPriroVoConfigUseCase provideGetPriroVoConfig(PriroVoViewModelModule priroVoModule, CoreIoC coreIoC, ConfigLoader configLoader, ConfigSource configSource, AccountUseCase accountUseCase, ObservabilityListener observabilityListener) {
        return Preconditions.checkNotNullFromProvides(priroVoModule.provideGetPriroVoConfigUseCase(coreIoC, configLoader, configSource, accountUseCase, observabilityListener));
    }

    @Override
    public GetPriroVoConfigUseCase get() {
        // Every get() asks all five providers again, so if a provider returns a new object on each
        // call, each config use case gets its own set.
        return provideGetPriroVoConfig(module, (CoreIoC) coreIoCProvider.get(), (ConfigLoader) configLoaderProvider.get(), (ConfigSource) configSourceProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (ObservabilityListener) observabilityListenerProvider.get());
    }
}
