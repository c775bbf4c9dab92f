/*
 * Builds the ILogHandler from eight collaborators, one of which is handed over lazily. The
 * constructor only stores the providers. get() wraps the callback store provider in
 * DoubleCheck.lazy, resolves the other seven and calls the static providesLogHandler, which
 * forwards everything to the module and rejects a null result. Because the callback store reaches
 * the module as a Lazy, it is not built while the log handler is being built. It is built only
 * when the Lazy is first asked for its value.
 */
package com.cylanix.libs.geolocationsdk.di;

import dagger.internal.DoubleCheck;
import di.Factory;
import dagger.internal.Preconditions;

import dagger.Lazy;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.store.ILocationStore;
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore;
import com.cylanix.libs.geolocationsdk.utils.AppLifecycleObserver;

public final class SdkModule_ProvidesLogHandlerFactory implements Factory {
  private final SdkModule module;

  /**
   * This class never calls this provider directly. get() wraps it with DoubleCheck.lazy, and the
   * resulting Lazy calls it at most once, on its first get(), then returns the cached instance.
   */
  private final javax.inject.Provider<ICallbackStore> callbackStoreProvider;

  private final javax.inject.Provider<IConfigStore> configStoreProvider;

  private final javax.inject.Provider<ILocationStore> locationStoreProvider;

  private final javax.inject.Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  /**
   * Supplies an IAttributeProvider, which the module receives as the parameter attrProvider.
   */
  private final javax.inject.Provider<IAttributeProvider> systemInfoProvider;

  private final javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider;

  /**
   * Resolved eagerly here, unlike in the feature flag manager factory, where the state manager is
   * deferred through a Lazy.
   */
  private final javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider;

  private final javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider;

  /**
   * Stores the eight providers without calling any of them. The parameter order matches get() and
   * providesLogHandler.
   */
  public SdkModule_ProvidesLogHandlerFactory(SdkModule module,
      javax.inject.Provider<ICallbackStore> callbackStoreProvider,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<ILocationStore> locationStoreProvider,
      javax.inject.Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      javax.inject.Provider<IAttributeProvider> systemInfoProvider,
      javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider,
      javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider) {
    this.module = module;
    this.callbackStoreProvider = callbackStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.appLifecycleObserverProvider = appLifecycleObserverProvider;
    this.systemInfoProvider = systemInfoProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
    this.sdkStateManagerProvider = sdkStateManagerProvider;
    this.solutionParametersStoreProvider = solutionParametersStoreProvider;
  }

  /**
   * Each call invokes the module again and wraps the callback store provider again; this class
   * stores neither the Lazy nor the handler from an earlier call.
   */
  @Override
  public ILogHandler get() {
    // Only the callback store is not resolved: its provider goes to DoubleCheck.lazy and the module receives
    // a Lazy. The other seven are resolved eagerly, left to right.
    return providesLogHandler(module, DoubleCheck.lazy(callbackStoreProvider), configStoreProvider.get(), locationStoreProvider.get(), appLifecycleObserverProvider.get(), systemInfoProvider.get(), featureFlagManagerProvider.get(), sdkStateManagerProvider.get(), solutionParametersStoreProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same eight parameters in the same order.
   */
  public static SdkModule_ProvidesLogHandlerFactory create(SdkModule module,
      javax.inject.Provider<ICallbackStore> callbackStoreProvider,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<ILocationStore> locationStoreProvider,
      javax.inject.Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      javax.inject.Provider<IAttributeProvider> systemInfoProvider,
      javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider,
      javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider) {
    return new SdkModule_ProvidesLogHandlerFactory(module, callbackStoreProvider, configStoreProvider, locationStoreProvider, appLifecycleObserverProvider, systemInfoProvider, featureFlagManagerProvider, sdkStateManagerProvider, solutionParametersStoreProvider);
  }

  /**
   * The first argument is a Lazy, not an ICallbackStore, so callers must wrap the callback store
   * provider as get() does.
   */
  public static ILogHandler providesLogHandler(SdkModule instance, Lazy callbackStore,
      IConfigStore configStore, ILocationStore locationStore,
      AppLifecycleObserver appLifecycleObserver, IAttributeProvider attrProvider,
      IFeatureFlagManager featureFlagManager, ISDKStateManager stateManager,
      ISolutionParametersStore solutionParametersStore) {
    // Arguments pass through in order. A null return from the module throws NullPointerException
    // instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesLogHandler(callbackStore, configStore, locationStore, appLifecycleObserver, attrProvider, featureFlagManager, stateManager, solutionParametersStore));
  }
}
