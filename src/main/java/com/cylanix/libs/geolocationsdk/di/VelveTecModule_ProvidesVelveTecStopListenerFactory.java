package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.velvetec.client.VelveTecClientStopUpdatingListener;

import javax.inject.Provider;

/**
 * Supplies the stop updating listener that VelveTecAPI receives, built from a TimedEventBus.
 */
public final class VelveTecModule_ProvidesVelveTecStopListenerFactory implements ReusableFactory {
  private final VelveTecModule module;

  private final Provider<TimedEventBus> busProvider;

  public VelveTecModule_ProvidesVelveTecStopListenerFactory(VelveTecModule module,
      Provider<TimedEventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  public static VelveTecModule_ProvidesVelveTecStopListenerFactory create(VelveTecModule module,
      Provider<TimedEventBus> busProvider) {
    return new VelveTecModule_ProvidesVelveTecStopListenerFactory(module, busProvider);
  }

  public static VelveTecClientStopUpdatingListener providesVelveTecStopListener(
      VelveTecModule instance, TimedEventBus bus) {
    return Preconditions2.checkProvidesResult(instance.providesVelveTecStopListener(bus));
  }

  @Override
  public VelveTecClientStopUpdatingListener get() {
    // Calls the module on each get(), so VelveTecAPI sees a shared listener only if the binding
    // is scoped.
    return providesVelveTecStopListener(module, busProvider.get());
  }
}
