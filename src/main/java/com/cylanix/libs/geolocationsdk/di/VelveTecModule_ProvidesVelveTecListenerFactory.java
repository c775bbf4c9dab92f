/*
 * Resolves a TimedEventBus and hands it, with the module, to the static providesVelveTecListener,
 * which calls the module method of that name and returns the result through
 * Preconditions2.checkProvidesResult. No listener is stored, so each get() yields whatever the
 * module returns on that call.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.velvetec.client.VelveTecClientListener;

import javax.inject.Provider;

/**
 * Supplies the VelveTecClientListener that VelveTecAPI takes as its event listener, built from a
 * TimedEventBus.
 */
public final class VelveTecModule_ProvidesVelveTecListenerFactory implements ReusableFactory {
  private final VelveTecModule module;

  private final Provider<TimedEventBus> busProvider;

  /**
   * Stores the module and provider as given; a null bus provider fails only when get() runs.
   */
  public VelveTecModule_ProvidesVelveTecListenerFactory(VelveTecModule module,
      Provider<TimedEventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  public static VelveTecModule_ProvidesVelveTecListenerFactory create(VelveTecModule module,
      Provider<TimedEventBus> busProvider) {
    return new VelveTecModule_ProvidesVelveTecListenerFactory(module, busProvider);
  }

  public static VelveTecClientListener providesVelveTecListener(VelveTecModule instance,
      TimedEventBus bus) {
    return Preconditions2.checkProvidesResult(instance.providesVelveTecListener(bus));
  }

  @Override
  public VelveTecClientListener get() {
    return providesVelveTecListener(module, busProvider.get());
  }
}
