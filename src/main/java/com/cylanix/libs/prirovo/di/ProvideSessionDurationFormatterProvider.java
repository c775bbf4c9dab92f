/*
 * Turns a CoreIoC into the SessionDurationFormatter through the view model module, and the static
 * method throws if the module returns null. The abstract class only exposes that method, so
 * callers pass in the module and the CoreIoC themselves.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.usecase.SessionDurationFormatter;

public abstract class ProvideSessionDurationFormatterProvider implements Factory {
    /**
     * The module method is provideCalculateSessionTimeUseCase.
     */
    public static SessionDurationFormatter provideSessionDurationFormatter(PriroVoViewModelModule instance, CoreIoC coreIoC) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalculateSessionTimeUseCase(coreIoC));
    }
}
