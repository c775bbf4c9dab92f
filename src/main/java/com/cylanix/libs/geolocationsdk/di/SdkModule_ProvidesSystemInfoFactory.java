/*
 * Adapts SdkModule.providesSystemInfo to the Factory interface, combining two attribute providers
 * into the single IAttributeProvider the module returns. get() pulls a device ID provider and a
 * battery info provider from their own providers and hands them to the static method, which
 * forwards them to the module and throws on a null result.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider;

/**
 * Supplies IAttributeProvider from SdkModule.providesSystemInfo. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesSystemInfoFactory implements Factory<IAttributeProvider> {
  private final SdkModule module;

  // Both providers have the type IAttributeProvider, so the compiler would not catch them being
  // swapped; the constructor, create, get() and the static method must keep the device ID first.
  private final javax.inject.Provider<IAttributeProvider> deviceIDProvider;

  private final javax.inject.Provider<IAttributeProvider> batteryInfoProvider;

  public SdkModule_ProvidesSystemInfoFactory(SdkModule module,
      javax.inject.Provider<IAttributeProvider> deviceIDProvider,
      javax.inject.Provider<IAttributeProvider> batteryInfoProvider) {
    this.module = module;
    this.deviceIDProvider = deviceIDProvider;
    this.batteryInfoProvider = batteryInfoProvider;
  }

  @Override
  public IAttributeProvider get() {
    return providesSystemInfo(module, deviceIDProvider.get(), batteryInfoProvider.get());
  }

  public static SdkModule_ProvidesSystemInfoFactory create(SdkModule module, javax.inject.Provider<IAttributeProvider> deviceIDProvider, javax.inject.Provider<IAttributeProvider> batteryInfoProvider) {
    return new SdkModule_ProvidesSystemInfoFactory(module, deviceIDProvider, batteryInfoProvider);
  }

  public static IAttributeProvider providesSystemInfo(SdkModule instance, IAttributeProvider deviceID, IAttributeProvider batteryInfo) {
    return Preconditions.checkNotNullFromProvides(instance.providesSystemInfo(deviceID, batteryInfo));
  }
}
