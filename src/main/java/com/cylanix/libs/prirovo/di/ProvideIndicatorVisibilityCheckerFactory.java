/*
 * Provides the IndicatorVisibilityChecker from PriroVoModule2. create keeps the module, and each
 * get() goes through the static method to provideShouldRefreshUseCase, which takes no arguments. A
 * null result throws a NullPointerException.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker;

public final class ProvideIndicatorVisibilityCheckerFactory implements Factory {
    private final PriroVoModule2 module;

    private ProvideIndicatorVisibilityCheckerFactory(PriroVoModule2 priroVoDataModule) {
        module = priroVoDataModule;
    }

    public static ProvideIndicatorVisibilityCheckerFactory create(PriroVoModule2 priroVoDataModule) {
        return new ProvideIndicatorVisibilityCheckerFactory(priroVoDataModule);
    }

    public static IndicatorVisibilityChecker provideIndicatorVisibilityChecker(PriroVoModule2 priroVoDataModule) {
        // The module method's name differs from the result type.
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideShouldRefreshUseCase());
    }

    /**
     * The module is asked on each call, so whether callers share one checker depends on the module
     * or on a scoping wrapper around this factory.
     */
    @Override
    public IndicatorVisibilityChecker get() {
        return provideIndicatorVisibilityChecker(module);
    }
}
