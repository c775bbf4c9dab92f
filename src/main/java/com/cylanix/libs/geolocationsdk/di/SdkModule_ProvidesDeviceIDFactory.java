/*
 * Supplies a DeviceID by handing the module an IAttributeProvider taken from its provider. get()
 * forwards to the static providesDeviceID, which null-checks what the module returns.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.logging.DeviceID;
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider;

public final class SdkModule_ProvidesDeviceIDFactory implements Factory {
  /**
   * Holds the providesDeviceID method. It must be non-null, since nothing checks it before the
   * static method dereferences it.
   */
  private final SdkModule module;

  private final javax.inject.Provider<IAttributeProvider> attrProvider;

  public SdkModule_ProvidesDeviceIDFactory(SdkModule module, 
      javax.inject.Provider<IAttributeProvider> attrProvider) {
    this.module = module;
    this.attrProvider = attrProvider;
  }

  @Override
  public DeviceID get() {
    // The attribute provider is resolved again on every call and the module method runs every
    // time, so nothing here caches the DeviceID.
    return providesDeviceID(module, attrProvider.get());
  }

  public static SdkModule_ProvidesDeviceIDFactory create(SdkModule module,
      javax.inject.Provider<IAttributeProvider> attrProvider) {
    return new SdkModule_ProvidesDeviceIDFactory(module, attrProvider);
  }

  /**
   * Static so a caller that already holds an IAttributeProvider can build the value without a
   * factory. The module result goes through Preconditions.checkNotNullFromProvides.
   */
  public static DeviceID providesDeviceID(SdkModule instance, IAttributeProvider attrProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceID(attrProvider));
  }
}
