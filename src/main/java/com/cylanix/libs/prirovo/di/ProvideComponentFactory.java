/*
 * Provides the CoreIoC held by the view model module. create captures the module, and each get()
 * asks provideCoreIoC for it and throws a NullPointerException instead of returning null.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.ioc.CoreIoC;

public final class ProvideComponentFactory implements Factory {
    private final PriroVoViewModelModule module;

    private ProvideComponentFactory(PriroVoViewModelModule priroVoModule) {
        module = priroVoModule;
    }

    public static ProvideComponentFactory create(PriroVoViewModelModule priroVoModule) {
        return new ProvideComponentFactory(priroVoModule);
    }

    public static CoreIoC provideComponent(PriroVoViewModelModule priroVoModule) {
        return Preconditions.checkNotNullFromProvides(priroVoModule.provideCoreIoC());
    }

    /**
     * Nothing is cached here, so each call returns whatever the module hands back at that moment.
     */
    @Override
    public CoreIoC get() {
        return provideComponent(module);
    }
}
