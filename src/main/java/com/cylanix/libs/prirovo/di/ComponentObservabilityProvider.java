package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;

/**
 * Supplies an ObservabilityListener from PriroVoModule3. Unlike ObservabilityProvider, it needs
 * no CoreIoC.
 */
public final class ComponentObservabilityProvider implements Factory<ObservabilityListener> {
  private final PriroVoModule3 component;

  private ComponentObservabilityProvider(PriroVoModule3 component) {
    this.component = component;
  }

  @Override
  public ObservabilityListener get() {
    return provideObservability(component);
  }

  public static ComponentObservabilityProvider create(PriroVoModule3 component) {
    return new ComponentObservabilityProvider(component);
  }

  public static ObservabilityListener provideObservability(PriroVoModule3 instance) {
    // A null listener throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePriroVoObservability());
  }
}
