/*
 * Supplies an IRadarManager by collecting six dependencies from their providers and handing them,
 * with the SdkModule instance, to SdkModule.provideRadarManager. get() reads every provider on
 * each call and then delegates to the static provideRadarManager, which can also be called
 * directly with values already in hand. A null result from the module is rejected with a
 * NullPointerException instead of being returned.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import android.content.Context;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.radar.IRadarManager;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvideRadarManagerFactory implements ReusableFactory {
  // Holds the module whose provideRadarManager method builds the manager; the factory adds nothing
  // beyond gathering its arguments.
  private final SdkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<EventRegistry> busProvider;

  private final Provider<ILogHandler> logHandlerProvider;

  public SdkModule_ProvideRadarManagerFactory(SdkModule module, Provider<Context> contextProvider,
      Provider<ICallbackStore> callbackStoreProvider, Provider<AppConfig> appConfigProvider,
      Provider<IConfigStore> configStoreProvider, Provider<EventRegistry> busProvider,
      Provider<ILogHandler> logHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.configStoreProvider = configStoreProvider;
    this.busProvider = busProvider;
    this.logHandlerProvider = logHandlerProvider;
  }

  // Java evaluates the arguments left to right, so the providers are asked in the order context,
  // callback store, app config, config store, bus, log handler; if one throws, the later ones are
  // never asked and no radar manager is built.
  @Override
  public IRadarManager get() {
    return provideRadarManager(module, contextProvider.get(), callbackStoreProvider.get(), appConfigProvider.get(), configStoreProvider.get(), busProvider.get(), logHandlerProvider.get());
  }

  public static SdkModule_ProvideRadarManagerFactory create(SdkModule module,
      Provider<Context> contextProvider, Provider<ICallbackStore> callbackStoreProvider,
      Provider<AppConfig> appConfigProvider, Provider<IConfigStore> configStoreProvider,
      Provider<EventRegistry> busProvider, Provider<ILogHandler> logHandlerProvider) {
    return new SdkModule_ProvideRadarManagerFactory(module, contextProvider, callbackStoreProvider, appConfigProvider, configStoreProvider, busProvider, logHandlerProvider);
  }

  public static IRadarManager provideRadarManager(SdkModule instance, Context context,
      ICallbackStore callbackStore, AppConfig appConfig, IConfigStore configStore,
      EventRegistry bus, ILogHandler logHandler) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers of this method never receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRadarManager(context, callbackStore, appConfig, configStore, bus, logHandler));
  }
}
