/*
 * Wraps PriroVoModule2.provideObservability as a factory. get() resolves the CoreIoC from its
 * provider, and the static provideObservability makes the module call.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;

import app.ioc.CoreIoC;

/**
 * Supplies the ObservabilityListener that PriroVoModule2 builds from CoreIoC.
 */
public final class ObservabilityProvider implements Factory<ObservabilityListener> {
  private final PriroVoModule2 module;

  private final Provider<CoreIoC> contextProvider;

  private ObservabilityProvider(PriroVoModule2 module, Provider<CoreIoC> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ObservabilityListener get() {
    return provideObservability(module, contextProvider.get());
  }

  public static ObservabilityProvider create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider) {
    return new ObservabilityProvider(module, contextProvider);
  }

  public static ObservabilityListener provideObservability(PriroVoModule2 instance,
      CoreIoC context) {
    // A null from the module becomes a NullPointerException. Because the CoreIoC is resolved on
    // each call, every get() reaches the module with whatever context the provider returns at that
    // time.
    return Preconditions.checkNotNullFromProvides(instance.provideObservability(context));
  }
}
