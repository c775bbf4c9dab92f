/*
 * Exposes PriroVoViewModelModule.providePriroVoObservability as a factory. get() forwards to the
 * static provideObservability, which makes the module call and throws NullPointerException on a
 * null result.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;

/**
 * Supplies an ObservabilityListener from PriroVoViewModelModule. Unlike ObservabilityProvider, it needs
 * no CoreIoC.
 */
public final class ComponentObservabilityProvider implements Factory<ObservabilityListener> {
  private final PriroVoViewModelModule component;

  private ComponentObservabilityProvider(PriroVoViewModelModule component) {
    this.component = component;
  }

  @Override
  public ObservabilityListener get() {
    // Nothing is cached here: every call reaches the module again, so any sharing of the listener
    // is up to the module.
    return provideObservability(component);
  }

  public static ComponentObservabilityProvider create(PriroVoViewModelModule component) {
    return new ComponentObservabilityProvider(component);
  }

  public static ObservabilityListener provideObservability(PriroVoViewModelModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePriroVoObservability());
  }
}
