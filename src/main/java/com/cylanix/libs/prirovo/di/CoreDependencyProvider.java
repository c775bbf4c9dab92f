/*
 * Exposes PriroVoModule2.provideCoreIoC as a factory that needs no input besides the module. get()
 * forwards to the static method, which null-checks the module's result.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.ioc.CoreIoC;

/**
 * Reads CoreIoC from PriroVoModule2 again on every get(); this class caches nothing.
 */
public final class CoreDependencyProvider implements Factory<CoreIoC> {
  private final PriroVoModule2 module;

  private CoreDependencyProvider(PriroVoModule2 module) {
    this.module = module;
  }

  @Override
  public CoreIoC get() {
    return provideCoreDependency(module);
  }

  public static CoreDependencyProvider create(PriroVoModule2 module) {
    return new CoreDependencyProvider(module);
  }

  public static CoreIoC provideCoreDependency(PriroVoModule2 instance) {
    // A null CoreIoC throws NullPointerException here instead of reaching the code that uses it.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreIoC());
  }
}
