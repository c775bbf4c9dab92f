/*
 * Builds an ISDKStateManager whose only input is an IFeatureFlagManager. The constructor stores
 * the module and the flag manager provider. get() resolves that provider and hands the result to
 * SdkModule.providesSDKStateManager through the static method, which throws if the module returns
 * null.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager;

/**
 * Supplies ISDKStateManager from SdkModule.providesSDKStateManager. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesSDKStateManagerFactory implements Factory<ISDKStateManager> {
  private final SdkModule module;

  private final javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider;

  public SdkModule_ProvidesSDKStateManagerFactory(SdkModule module,
      javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    this.module = module;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  @Override
  public ISDKStateManager get() {
    // The flag manager is resolved before the module is called, so a failing flag manager provider
    // means no state manager is made.
    return providesSDKStateManager(module, featureFlagManagerProvider.get());
  }

  public static SdkModule_ProvidesSDKStateManagerFactory create(SdkModule module, javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    return new SdkModule_ProvidesSDKStateManagerFactory(module, featureFlagManagerProvider);
  }

  public static ISDKStateManager providesSDKStateManager(SdkModule instance, IFeatureFlagManager featureFlagManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesSDKStateManager(featureFlagManager));
  }
}
