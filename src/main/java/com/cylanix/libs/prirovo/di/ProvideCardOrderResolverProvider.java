/*
 * Exposes the module's card order resolver through a static method that takes CoreIoC from the
 * caller and throws if the module returns null. The abstract class itself is never instantiated.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.wallet.usecase.CardOrderResolver;

import app.ioc.CoreIoC;

public abstract class ProvideCardOrderResolverProvider implements Factory {

    /**
     * Comes from provideGetCardOrderUseCase, which returns a CardOrderResolver.
     */
    public static CardOrderResolver provideCardOrderResolver(PriroVoViewModelModule instance, CoreIoC coreIoC) {
        return Preconditions.checkNotNullFromProvides(instance.provideGetCardOrderUseCase(coreIoC));
    }
}
