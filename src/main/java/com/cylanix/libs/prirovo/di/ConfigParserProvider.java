package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.config.parser.ConfigStringParser;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker;
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase;

/**
 * Builds the ConfigStringParser from three dependencies. The injector stores this provider without
 * Fd.c_2.d and passes it to PriroVoConfigProvider.
 */
public final class ConfigParserProvider implements Fd.d_2 {
    private final PriroVoAppModule module;
    private final Fd.g_2 indicatorVisibilityCheckerProvider;
    private final Fd.g_2 isItemAllowedUseCaseProvider;
    private final Fd.g_2 observabilityListenerProvider;

    /**
     * All three providers are typed Fd.g_2, so a swapped order compiles and surfaces only as a
     * ClassCastException in get().
     */
    private ConfigParserProvider(PriroVoAppModule priroVoAppModule, Fd.g_2 indicatorVisibilityCheckerProvider, Fd.g_2 isItemAllowedUseCaseProvider, Fd.g_2 observabilityListenerProvider) {
        this.module = priroVoAppModule;
        this.indicatorVisibilityCheckerProvider = indicatorVisibilityCheckerProvider;
        this.isItemAllowedUseCaseProvider = isItemAllowedUseCaseProvider;
        this.observabilityListenerProvider = observabilityListenerProvider;
    }

    public static ConfigParserProvider create(PriroVoAppModule priroVoAppModule, Fd.g_2 indicatorVisibilityCheckerProvider, Fd.g_2 isItemAllowedUseCaseProvider, Fd.g_2 observabilityListenerProvider) {
        return new ConfigParserProvider(priroVoAppModule, indicatorVisibilityCheckerProvider, isItemAllowedUseCaseProvider, observabilityListenerProvider);
    }

    public static ConfigStringParser provideConfigParser(PriroVoAppModule priroVoAppModule, IndicatorVisibilityChecker indicatorVisibilityChecker, IsItemAllowedUseCase isItemAllowedUseCase, ObservabilityListener observabilityListener) {
        return (ConfigStringParser) Fd.f_2.e(priroVoAppModule.createConfigParser(indicatorVisibilityChecker, isItemAllowedUseCase, observabilityListener));
    }

    /**
     * Each call fetches all three dependencies and asks the module again.
     */
    @Override // Fd.d_2
    public ConfigStringParser get() {
        return provideConfigParser(this.module, (IndicatorVisibilityChecker) this.indicatorVisibilityCheckerProvider.get(), (IsItemAllowedUseCase) this.isItemAllowedUseCaseProvider.get(), (ObservabilityListener) this.observabilityListenerProvider.get());
    }
}
