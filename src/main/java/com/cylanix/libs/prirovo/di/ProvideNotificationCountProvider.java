package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import com.cylanix.libs.prirovo.usecase.GetNotificationCountUseCase;

import app.ioc.CoreIoC;

public abstract class ProvideNotificationCountProvider implements d_2 {

    /**
     * Abstract with a single static method; built from CoreIoC alone by
     * provideGetNotificationCountUseCase.
     */
    public static GetNotificationCountUseCase provideNotificationCount(PriroVoModule instance, CoreIoC coreIoC) {
        return (GetNotificationCountUseCase) f_2.e(instance.provideGetNotificationCountUseCase(coreIoC));
    }
}
