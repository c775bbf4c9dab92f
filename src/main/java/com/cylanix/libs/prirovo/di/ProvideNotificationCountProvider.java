/*
 * Builds a GetNotificationCountUseCase from CoreIoC by calling the view model module's
 * provideGetNotificationCountUseCase. The static method throws on a null result, and the abstract
 * class is never instantiated.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.usecase.GetNotificationCountUseCase;

import app.ioc.CoreIoC;

public abstract class ProvideNotificationCountProvider implements Factory {

    public static GetNotificationCountUseCase provideNotificationCount(PriroVoViewModelModule instance, CoreIoC coreIoC) {
        return Preconditions.checkNotNullFromProvides(instance.provideGetNotificationCountUseCase(coreIoC));
    }
}
