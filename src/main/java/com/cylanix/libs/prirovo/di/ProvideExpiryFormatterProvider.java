package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.ExpiryFormatter;

public abstract class ProvideExpiryFormatterProvider implements d_2 {
    /**
     * Built by provideBonusBetExpiryTextUseCase; the root view model receives it under the
     * parameter name bonusBetExpiryTextUseCase.
     */
    public static ExpiryFormatter provideExpiryFormatter(PriroVoModule instance, CoreIoC coreIoC, ObservabilityListener observabilityListener) {
        return (ExpiryFormatter) f_2.e(instance.provideBonusBetExpiryTextUseCase(coreIoC, observabilityListener));
    }
}
