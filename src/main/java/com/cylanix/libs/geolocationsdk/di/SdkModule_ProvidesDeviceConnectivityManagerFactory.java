/*
 * Supplies an IDeviceConnectivityManager, built by SdkModule.providesDeviceConnectivityManager
 * from a TimedEventBus and an AppConfig. get() asks busProvider and then appConfigProvider, and
 * passes both, with the module, to the static providesDeviceConnectivityManager.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.network.IDeviceConnectivityManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesDeviceConnectivityManagerFactory implements ReusableFactory {
  private final SdkModule module;

  // Typed TimedEventBus, unlike the EventRegistry given to the radar manager and auth status
  // checker factories.
  private final Provider<TimedEventBus> busProvider;

  private final Provider<AppConfig> appConfigProvider;

  public SdkModule_ProvidesDeviceConnectivityManagerFactory(SdkModule module,
      Provider<TimedEventBus> busProvider, Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public IDeviceConnectivityManager get() {
    // The arguments are evaluated left to right, so a failure in busProvider leaves
    // appConfigProvider unasked.
    return providesDeviceConnectivityManager(module, busProvider.get(), appConfigProvider.get());
  }

  public static SdkModule_ProvidesDeviceConnectivityManagerFactory create(SdkModule module,
      Provider<TimedEventBus> busProvider, Provider<AppConfig> appConfigProvider) {
    return new SdkModule_ProvidesDeviceConnectivityManagerFactory(module, busProvider, appConfigProvider);
  }

  public static IDeviceConnectivityManager providesDeviceConnectivityManager(SdkModule instance,
      TimedEventBus bus, AppConfig appConfig) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesDeviceConnectivityManager(bus, appConfig));
  }
}
