package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import com.cylanix.libs.prirovo.wallet.usecase.CardOrderResolver;

import app.ioc.CoreIoC;

public abstract class ProvideCardOrderResolverProvider implements d_2 {

    /**
     * Comes from provideGetCardOrderUseCase; only the cast ties that result to CardOrderResolver.
     */
    public static CardOrderResolver provideCardOrderResolver(PriroVoModule instance, CoreIoC coreIoC) {
        return (CardOrderResolver) f_2.e(instance.provideGetCardOrderUseCase(coreIoC));
    }
}
