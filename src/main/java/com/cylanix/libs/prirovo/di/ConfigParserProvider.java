/*
 * Dagger factory that assembles a ConfigStringParser from three injected values. get() pulls one
 * value from each stored provider, casts it, and passes all three with the module to the static
 * provideConfigParser. That method calls the module and turns a null result into a
 * NullPointerException. The factory caches nothing, so each get() runs the module method again.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.config.parser.ConfigStringParser;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker;
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase;

/**
 * Builds the ConfigStringParser from three dependencies. The injector stores this provider without
 * DoubleCheck.provider and passes it to PriroVoConfigProvider.
 */
public final class ConfigParserProvider implements dagger.internal.Factory {
    /**
     * Holds the module whose provideConfigParser builds the parser; the factory calls no other
     * method on it.
     */
    private final PriroVoModule2 module;
    private final javax.inject.Provider indicatorVisibilityCheckerProvider;
    private final javax.inject.Provider isItemAllowedUseCaseProvider;
    private final javax.inject.Provider observabilityListenerProvider;

    /**
     * All three providers are typed javax.inject.Provider, so a swapped order compiles and surfaces only as a
     * ClassCastException in get().
     */
    private ConfigParserProvider(PriroVoModule2 priroVoAppModule, javax.inject.Provider indicatorVisibilityCheckerProvider, javax.inject.Provider isItemAllowedUseCaseProvider, javax.inject.Provider observabilityListenerProvider) {
        this.module = priroVoAppModule;
        this.indicatorVisibilityCheckerProvider = indicatorVisibilityCheckerProvider;
        this.isItemAllowedUseCaseProvider = isItemAllowedUseCaseProvider;
        this.observabilityListenerProvider = observabilityListenerProvider;
    }

    /**
     * Only stores the arguments; no provider is read until get().
     */
    public static ConfigParserProvider create(PriroVoModule2 priroVoAppModule, javax.inject.Provider indicatorVisibilityCheckerProvider, javax.inject.Provider isItemAllowedUseCaseProvider, javax.inject.Provider observabilityListenerProvider) {
        return new ConfigParserProvider(priroVoAppModule, indicatorVisibilityCheckerProvider, isItemAllowedUseCaseProvider, observabilityListenerProvider);
    }

    /**
     * Static, so callers that already hold the values can build the parser without a factory
     * instance or providers.
     */
    public static ConfigStringParser provideConfigParser(PriroVoModule2 priroVoAppModule, IndicatorVisibilityChecker indicatorVisibilityChecker, IsItemAllowedUseCase isItemAllowedUseCase, ObservabilityListener observabilityListener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoAppModule.provideConfigParser(indicatorVisibilityChecker, isItemAllowedUseCase, observabilityListener));
    }

    @Override // dagger.internal.Factory
    public ConfigStringParser get() {
        // Providers are read left to right: checker, item check, then listener. If one throws, the
        // later ones are not read.
        return provideConfigParser(this.module, (IndicatorVisibilityChecker) this.indicatorVisibilityCheckerProvider.get(), (IsItemAllowedUseCase) this.isItemAllowedUseCaseProvider.get(), (ObservabilityListener) this.observabilityListenerProvider.get());
    }
}
