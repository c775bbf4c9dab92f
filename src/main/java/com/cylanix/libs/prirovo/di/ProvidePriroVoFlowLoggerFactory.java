/*
 * Provides the PriroVoFlowLogger from PriroVoModule2 using a CoreIoC. create keeps the module and
 * one raw provider. Each get() resolves and casts the CoreIoC, then calls the static method, which
 * throws a NullPointerException if the module returns null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.usecase.PriroVoFlowLogger;

public final class ProvidePriroVoFlowLoggerFactory implements Factory {
    private final PriroVoModule2 module;
    /**
     * Has to yield a CoreIoC, since get() casts its value to that type.
     */
    private final Provider provider;

    private ProvidePriroVoFlowLoggerFactory(PriroVoModule2 module, Provider factory) {
        this.module = module;
        provider = factory;
    }

    public static ProvidePriroVoFlowLoggerFactory create(PriroVoModule2 priroVoDataModule, Provider factory) {
        return new ProvidePriroVoFlowLoggerFactory(priroVoDataModule, factory);
    }

    public static PriroVoFlowLogger providePriroVoFlowLogger(PriroVoModule2 priroVoDataModule, CoreIoC coreIoC) {
        // provideDelegatedUseCase returns the PriroVoFlowLogger.
        return Preconditions.checkNotNullFromProvides(priroVoDataModule.provideDelegatedUseCase(coreIoC));
    }

    @Override
    public PriroVoFlowLogger get() {
        // Nothing is cached: each call reaches the module again.
        return providePriroVoFlowLogger(module, (CoreIoC) provider.get());
    }
}
