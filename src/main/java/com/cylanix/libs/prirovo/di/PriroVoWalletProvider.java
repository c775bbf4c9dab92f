/*
 * Exposes PriroVoModule2.provideCustomItemRegistry as a factory that needs no input besides the
 * module. get() forwards to the static provideWallet.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.FactoryRegistry;

/**
 * Supplies the FactoryRegistry that PriroVoModule2.createCustomItemRegistry returns.
 */
public final class PriroVoWalletProvider implements Factory<FactoryRegistry> {
  private final PriroVoModule2 module;

  private PriroVoWalletProvider(PriroVoModule2 module) {
    this.module = module;
  }

  @Override
  public FactoryRegistry get() {
    return provideWallet(module);
  }

  public static PriroVoWalletProvider create(PriroVoModule2 module) {
    return new PriroVoWalletProvider(module);
  }

  public static FactoryRegistry provideWallet(PriroVoModule2 instance) {
    // A null registry from the module throws NullPointerException. Each get() calls the module
    // again.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomItemRegistry());
  }
}
