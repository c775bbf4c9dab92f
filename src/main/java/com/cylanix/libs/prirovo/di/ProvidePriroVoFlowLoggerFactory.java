package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.usecase.PriroVoFlowLogger;

/**
 * Each get() asks the provider for CoreIoC again and calls the module again; nothing is cached in
 * this class.
 */
public final class ProvidePriroVoFlowLoggerFactory implements d_2 {
    private final PriroVoDataModule module;
    private final g_2 provider;

    private ProvidePriroVoFlowLoggerFactory(PriroVoDataModule module, g_2 factory) {
        this.module = module;
        provider = factory;
    }

    public static ProvidePriroVoFlowLoggerFactory create(PriroVoDataModule priroVoDataModule, g_2 factory) {
        return new ProvidePriroVoFlowLoggerFactory(priroVoDataModule, factory);
    }

    public static PriroVoFlowLogger providePriroVoFlowLogger(PriroVoDataModule priroVoDataModule, CoreIoC coreIoC) {
        // Only this cast ties createDelegatedUseCase's result to PriroVoFlowLogger.
        return (PriroVoFlowLogger) f_2.e(priroVoDataModule.createDelegatedUseCase(coreIoC));
    }

    @Override
    public PriroVoFlowLogger get() {
        return providePriroVoFlowLogger(module, (CoreIoC) provider.get());
    }
}
