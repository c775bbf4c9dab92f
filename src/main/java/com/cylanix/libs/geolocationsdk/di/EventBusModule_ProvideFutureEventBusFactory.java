package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;

/**
 * Adapts EventBusModule.provideFutureEventBus() to ReusableFactory. Each get() calls the module
 * again; the component wraps this factory with ensureScoped.
 */
public final class EventBusModule_ProvideFutureEventBusFactory implements ReusableFactory {
  private final EventBusModule module;

  public EventBusModule_ProvideFutureEventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public TimedEventBus get() {
    return provideFutureEventBus(module);
  }

  public static EventBusModule_ProvideFutureEventBusFactory create(EventBusModule module) {
    return new EventBusModule_ProvideFutureEventBusFactory(module);
  }

  /**
   * The static form lets callers obtain the timed bus without a factory instance. The module's
   * result goes through checkProvidesResult.
   */
  public static TimedEventBus provideFutureEventBus(EventBusModule instance) {
    return Preconditions2.checkProvidesResult(instance.provideFutureEventBus());
  }
}
