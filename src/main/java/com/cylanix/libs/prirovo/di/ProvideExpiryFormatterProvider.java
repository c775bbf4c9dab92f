/*
 * Turns CoreIoC and an observability listener into an ExpiryFormatter by calling
 * provideBonusBetExpiryTextUseCase on the given module. The abstract class holds only this static
 * method, which throws if the module returns null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.ExpiryFormatter;

public abstract class ProvideExpiryFormatterProvider implements Factory {
    public static ExpiryFormatter provideExpiryFormatter(PriroVoViewModelModule instance, CoreIoC coreIoC, ObservabilityListener observabilityListener) {
        return Preconditions.checkNotNullFromProvides(instance.provideBonusBetExpiryTextUseCase(coreIoC, observabilityListener));
    }
}
