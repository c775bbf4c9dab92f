package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import app.ioc.CoreIoC;

/**
 * Supplies CoreIoC from the module alone; the coreIoCProvider results in the other factories of
 * this package are cast to this same type.
 */
public final class ProvideComponentFactory implements d_2 {
    private final PriroVoModule module;

    private ProvideComponentFactory(PriroVoModule priroVoModule) {
        module = priroVoModule;
    }

    public static ProvideComponentFactory create(PriroVoModule priroVoModule) {
        return new ProvideComponentFactory(priroVoModule);
    }

    public static CoreIoC provideComponent(PriroVoModule priroVoModule) {
        return (CoreIoC) f_2.e(priroVoModule.provideCoreIoC());
    }

    @Override
    public CoreIoC get() {
        return provideComponent(module);
    }
}
