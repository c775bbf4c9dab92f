/*
 * Turns a VelveTecModule and eight dependency providers into a VelveTecAPI. create() or the
 * constructor stores the module and the providers. get() resolves each provider and hands the
 * values to the static provideVelveTecAPI, which calls the module's method of the same name and
 * returns its result. Three of the inputs are the stop, event and device config listener types
 * that the listener factories in this package produce, so a get() also pulls those listener types
 * through their providers.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2;
import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.velvetec.VelveTecAPI;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;

import javax.inject.Provider;

/**
 * Builds the VelveTecAPI through the module's provideVelveTecAPI. The factory holds only the
 * module and providers, so it caches nothing. Each get() asks every provider again, and instances
 * are shared only if those bindings are scoped.
 */
public final class VelveTecModule_ProvideVelveTecAPIFactory implements ReusableFactory {
  private final VelveTecModule module;

  /**
   * Typed StickyEventBus2, while the listener factories in this package build from a
   * TimedEventBus, so the API and its listeners are given different bus types.
   */
  private final Provider<StickyEventBus2> busProvider;

  private final Provider<VelveTecClientStopUpdatingListener> stopListenerProvider;

  private final Provider<VelveTecClientListener> eventListenerProvider;

  private final Provider<VelveTecClientDeviceConfigListener> deviceListenerProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<ILogHandler> logHandlerProvider;

  private final Provider<IFeatureFlagManager> featureFlagManagerProvider;

  /**
   * Stores references only and checks no argument here, so a null provider surfaces later as a
   * NullPointerException when get() calls it.
   */
  public VelveTecModule_ProvideVelveTecAPIFactory(VelveTecModule module,
      Provider<StickyEventBus2> busProvider,
      Provider<VelveTecClientStopUpdatingListener> stopListenerProvider,
      Provider<VelveTecClientListener> eventListenerProvider,
      Provider<VelveTecClientDeviceConfigListener> deviceListenerProvider,
      Provider<ICallbackStore> callbackStoreProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ILogHandler> logHandlerProvider,
      Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.stopListenerProvider = stopListenerProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.deviceListenerProvider = deviceListenerProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.logHandlerProvider = logHandlerProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  /**
   * Static entry equivalent to the constructor; every call builds a new factory, so two create()
   * calls with the same providers give two objects that share those providers.
   */
  public static VelveTecModule_ProvideVelveTecAPIFactory create(VelveTecModule module,
      Provider<StickyEventBus2> busProvider,
      Provider<VelveTecClientStopUpdatingListener> stopListenerProvider,
      Provider<VelveTecClientListener> eventListenerProvider,
      Provider<VelveTecClientDeviceConfigListener> deviceListenerProvider,
      Provider<ICallbackStore> callbackStoreProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ILogHandler> logHandlerProvider,
      Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    return new VelveTecModule_ProvideVelveTecAPIFactory(module, busProvider, stopListenerProvider, eventListenerProvider, deviceListenerProvider, callbackStoreProvider, appConfigProvider, logHandlerProvider, featureFlagManagerProvider);
  }

  /**
   * Static form for callers that already hold resolved dependencies. The module's result passes
   * through Preconditions2.checkProvidesResult.
   */
  public static VelveTecAPI provideVelveTecAPI(VelveTecModule instance,
      StickyEventBus2 bus,
      VelveTecClientStopUpdatingListener stopListener,
      VelveTecClientListener eventListener,
      VelveTecClientDeviceConfigListener deviceListener,
      ICallbackStore callbackStore, AppConfig appConfig, ILogHandler logHandler,
      IFeatureFlagManager featureFlagManager) {
    // A null instance throws a NullPointerException here, before the module method runs, because
    // the call is made on it.
    return Preconditions2.checkProvidesResult(instance.provideVelveTecAPI(bus, stopListener, eventListener, deviceListener, callbackStore, appConfig, logHandler, featureFlagManager));
  }

  @Override
  public VelveTecAPI get() {
    // Java evaluates the arguments left to right, so the providers are asked in order from
    // busProvider to featureFlagManagerProvider; if one throws, the later ones are never called
    // and the module is not invoked.
    return provideVelveTecAPI(module, busProvider.get(), stopListenerProvider.get(), eventListenerProvider.get(), deviceListenerProvider.get(), callbackStoreProvider.get(), appConfigProvider.get(), logHandlerProvider.get(), featureFlagManagerProvider.get());
  }
}
