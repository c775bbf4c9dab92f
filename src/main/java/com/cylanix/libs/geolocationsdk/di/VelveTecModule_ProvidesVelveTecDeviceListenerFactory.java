/*
 * Wraps the module's providesVelveTecDeviceListener so the device config listener can be resolved
 * on demand. get() asks busProvider for a TimedEventBus and passes it, with the module, to the
 * static method. That method returns the module's listener through
 * Preconditions2.checkProvidesResult. The factory keeps no listener, so each get() calls the
 * module again.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.velvetec.client.VelveTecClientDeviceConfigListener;

import javax.inject.Provider;

/**
 * Supplies the device config listener that VelveTecAPI receives, built from a TimedEventBus.
 */
public final class VelveTecModule_ProvidesVelveTecDeviceListenerFactory implements ReusableFactory {
  private final VelveTecModule module;

  private final Provider<TimedEventBus> busProvider;

  public VelveTecModule_ProvidesVelveTecDeviceListenerFactory(VelveTecModule module,
      Provider<TimedEventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  public static VelveTecModule_ProvidesVelveTecDeviceListenerFactory create(
      VelveTecModule module, Provider<TimedEventBus> busProvider) {
    return new VelveTecModule_ProvidesVelveTecDeviceListenerFactory(module, busProvider);
  }

  /**
   * A null instance throws a NullPointerException here, before any listener is built.
   */
  public static VelveTecClientDeviceConfigListener providesVelveTecDeviceListener(
      VelveTecModule instance, TimedEventBus bus) {
    return Preconditions2.checkProvidesResult(instance.providesVelveTecDeviceListener(bus));
  }

  @Override
  public VelveTecClientDeviceConfigListener get() {
    return providesVelveTecDeviceListener(module, busProvider.get());
  }
}
