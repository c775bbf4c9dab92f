package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import com.cylanix.libs.prirovo.config.ConfigLoader;
import com.cylanix.libs.prirovo.config.ConfigSource;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.AccountUseCase;
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;

import app.ioc.CoreIoC;

/**
 * The use case built here is also an input to the notification badge presenter and to the root
 * view model.
 */
public final class ProvideGetPriroVoConfigFactory implements d_2 {
    private final PriroVoModule module;
    private final g_2 coreIoCProvider;
    private final g_2 configLoaderProvider;
    private final g_2 configSourceProvider;
    private final g_2 accountUseCaseProvider;
    private final g_2 observabilityListenerProvider;

    /**
     * All five providers are g_2, so the order in create is the only binding: CoreIoC,
     * ConfigLoader, ConfigSource, AccountUseCase, ObservabilityListener. Swapping two still
     * compiles and fails only at the casts in get().
     */
    private ProvideGetPriroVoConfigFactory(PriroVoModule priroVoModule, g_2 factory, g_2 factory2, g_2 factory3, g_2 factory4, g_2 factory5) {
        module = priroVoModule;
        coreIoCProvider = factory;
        configLoaderProvider = factory2;
        configSourceProvider = factory3;
        accountUseCaseProvider = factory4;
        observabilityListenerProvider = factory5;
    }

    public static ProvideGetPriroVoConfigFactory create(PriroVoModule priroVoModule, g_2 factory, g_2 factory2, g_2 factory3, g_2 factory4, g_2 factory5) {
        return new ProvideGetPriroVoConfigFactory(priroVoModule, factory, factory2, factory3, factory4, factory5);
    }

    public static GetPriroVoConfigUseCase provideGetPriroVoConfig(PriroVoModule priroVoModule, CoreIoC coreIoC, ConfigLoader configLoader, ConfigSource configSource, AccountUseCase accountUseCase, ObservabilityListener observabilityListener) {
        return (GetPriroVoConfigUseCase) f_2.e(priroVoModule.provideGetPriroVoConfigUseCase(coreIoC, configLoader, configSource, accountUseCase, observabilityListener));
    }

    @Override
    public GetPriroVoConfigUseCase get() {
        // Each call asks all five providers again, left to right, then calls the module; this
        // class caches nothing.
        return provideGetPriroVoConfig(module, (CoreIoC) coreIoCProvider.get(), (ConfigLoader) configLoaderProvider.get(), (ConfigSource) configSourceProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (ObservabilityListener) observabilityListenerProvider.get());
    }
}
