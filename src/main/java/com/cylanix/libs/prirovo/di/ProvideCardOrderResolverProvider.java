package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.wallet.usecase.CardOrderResolver;

import app.ioc.CoreIoC;

public abstract class ProvideCardOrderResolverProvider implements Factory {

    /**
     * Comes from provideGetCardOrderUseCase; only the cast ties that result to CardOrderResolver.
     */
    public static CardOrderResolver provideCardOrderResolver(PriroVoViewModelModule instance, CoreIoC coreIoC) {
        return (CardOrderResolver) Preconditions.checkNotNullFromProvides(instance.provideGetCardOrderUseCase(coreIoC));
    }
}
