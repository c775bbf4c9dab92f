package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.usecase.SessionDurationFormatter;

public abstract class ProvideSessionDurationFormatterProvider implements d_2 {
    /**
     * The module method is provideCalculateSessionTimeUseCase; if its result is not a
     * SessionDurationFormatter, this cast throws.
     */
    public static SessionDurationFormatter provideSessionDurationFormatter(PriroVoModule instance, CoreIoC coreIoC) {
        return (SessionDurationFormatter) f_2.e(instance.provideCalculateSessionTimeUseCase(coreIoC));
    }
}
