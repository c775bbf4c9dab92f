package com.cylanix.libs.geolocationsdk.di;

import dagger.internal.DoubleCheck;
import di.Factory;
import dagger.internal.Preconditions;

import dagger.Lazy;
import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.logging.DeviceID;
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager;

/**
 * Supplies an IFeatureFlagManager built from the app config, device ID and SDK state manager.
 * Nothing is cached here, so each get() asks the module for a new value.
 */
public final class SdkModule_ProvidesFeatureFlagManagerFactory implements Factory {
  private final SdkModule module;

  private final javax.inject.Provider<AppConfig> appConfigProvider;

  private final javax.inject.Provider<DeviceID> deviceIDProvider;

  private final javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider;

  public SdkModule_ProvidesFeatureFlagManagerFactory(SdkModule module, 
      javax.inject.Provider<AppConfig> appConfigProvider,
      javax.inject.Provider<DeviceID> deviceIDProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.deviceIDProvider = deviceIDProvider;
    this.sdkStateManagerProvider = sdkStateManagerProvider;
  }

  @Override
  public IFeatureFlagManager get() {
    // The state manager provider is never resolved here. The provider object itself goes to DoubleCheck.lazy,
    // and the module receives a Lazy rather than an ISDKStateManager. The other two providers are
    // resolved left to right.
    return providesFeatureFlagManager(module, appConfigProvider.get(), deviceIDProvider.get(), DoubleCheck.lazy(sdkStateManagerProvider));
  }

  public static SdkModule_ProvidesFeatureFlagManagerFactory create(SdkModule module,
      javax.inject.Provider<AppConfig> appConfigProvider,
      javax.inject.Provider<DeviceID> deviceIDProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider) {
    return new SdkModule_ProvidesFeatureFlagManagerFactory(module, appConfigProvider, deviceIDProvider, sdkStateManagerProvider);
  }

  /**
   * Takes a Lazy for the state manager, so callers must wrap the provider the same way get() does.
   */
  public static IFeatureFlagManager providesFeatureFlagManager(SdkModule instance,
      AppConfig appConfig, DeviceID deviceId, Lazy stateManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesFeatureFlagManager(appConfig, deviceId, stateManager));
  }
}
