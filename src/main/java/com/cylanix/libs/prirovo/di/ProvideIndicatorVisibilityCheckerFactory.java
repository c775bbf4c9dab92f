package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker;

/**
 * Needs only the module, because createShouldRefreshUseCase takes no arguments.
 */
public final class ProvideIndicatorVisibilityCheckerFactory implements d_2 {
    private final PriroVoDataModule module;

    private ProvideIndicatorVisibilityCheckerFactory(PriroVoDataModule priroVoDataModule) {
        module = priroVoDataModule;
    }

    public static ProvideIndicatorVisibilityCheckerFactory create(PriroVoDataModule priroVoDataModule) {
        return new ProvideIndicatorVisibilityCheckerFactory(priroVoDataModule);
    }

    public static IndicatorVisibilityChecker provideIndicatorVisibilityChecker(PriroVoDataModule priroVoDataModule) {
        // The module method's name differs from the result type; if the result is not an
        // IndicatorVisibilityChecker, this cast throws.
        return (IndicatorVisibilityChecker) f_2.e(priroVoDataModule.createShouldRefreshUseCase());
    }

    @Override
    public IndicatorVisibilityChecker get() {
        return provideIndicatorVisibilityChecker(module);
    }
}
