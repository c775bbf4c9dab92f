package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2;

/**
 * Adapts EventBusModule.providesStickyEventBus() to ReusableFactory. Each get() calls the module
 * again; the component wraps this factory with ensureScoped.
 */
public final class EventBusModule_ProvidesStickyEventBusFactory implements ReusableFactory {
  private final EventBusModule module;

  public EventBusModule_ProvidesStickyEventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public StickyEventBus2 get() {
    return providesStickyEventBus(module);
  }

  public static EventBusModule_ProvidesStickyEventBusFactory create(EventBusModule module) {
    return new EventBusModule_ProvidesStickyEventBusFactory(module);
  }

  /**
   * The static form lets callers obtain the sticky bus without a factory instance. The module's
   * result goes through checkProvidesResult.
   */
  public static StickyEventBus2 providesStickyEventBus(EventBusModule instance) {
    return Preconditions2.checkProvidesResult(instance.providesStickyEventBus());
  }
}
