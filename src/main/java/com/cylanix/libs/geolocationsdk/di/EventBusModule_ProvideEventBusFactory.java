package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;

/**
 * Adapts EventBusModule.provideEventBus() to ReusableFactory. Each get() calls the module again;
 * the component wraps this factory with ensureScoped.
 */
public final class EventBusModule_ProvideEventBusFactory implements ReusableFactory {
  private final EventBusModule module;

  public EventBusModule_ProvideEventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public EventRegistry get() {
    return provideEventBus(module);
  }

  public static EventBusModule_ProvideEventBusFactory create(EventBusModule module) {
    return new EventBusModule_ProvideEventBusFactory(module);
  }

  /**
   * The static form lets callers obtain the bus without a factory instance. The module's result
   * goes through checkProvidesResult.
   */
  public static EventRegistry provideEventBus(EventBusModule instance) {
    return Preconditions2.checkProvidesResult(instance.provideEventBus());
  }
}
