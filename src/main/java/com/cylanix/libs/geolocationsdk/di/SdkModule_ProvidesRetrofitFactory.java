/*
 * Produces the Retrofit client from six providers and the module. The constructor only stores the
 * providers. On every call, get() resolves all six in parameter order and passes the results to
 * SdkModule.providesRetrofit through the static method, which rejects a null result with an
 * exception.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.retrofit.IAuthProvider;
import com.cylanix.libs.geolocationsdk.store.IRegionStore;
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker;
import retrofit2.Retrofit;

/**
 * Supplies Retrofit from SdkModule.providesRetrofit. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final SdkModule module;

  private final javax.inject.Provider<EventRegistry> eventBusProvider;

  private final javax.inject.Provider<IAuthProvider> authProviderProvider;

  private final javax.inject.Provider<GeoUtilsAuthStatusChecker> authStatusCheckerProvider;

  // The config store is passed as a whole rather than its current config, and IConfigStore's
  // config is a var, so values read from it later can differ from those present when the client
  // was built.
  private final javax.inject.Provider<IConfigStore> configStoreProvider;

  private final javax.inject.Provider<IRegionStore> regionStoreProvider;

  private final javax.inject.Provider<AppConfig> appConfigProvider;

  // Stores all six providers without calling any of them, so constructing the factory builds
  // nothing yet.
  public SdkModule_ProvidesRetrofitFactory(SdkModule module,
      javax.inject.Provider<EventRegistry> eventBusProvider,
      javax.inject.Provider<IAuthProvider> authProviderProvider,
      javax.inject.Provider<GeoUtilsAuthStatusChecker> authStatusCheckerProvider,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<IRegionStore> regionStoreProvider,
      javax.inject.Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.authProviderProvider = authProviderProvider;
    this.authStatusCheckerProvider = authStatusCheckerProvider;
    this.configStoreProvider = configStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Every provider is resolved here first, so a provider that throws or blocks makes get() throw
    // or block before the module is reached.
    return providesRetrofit(module, eventBusProvider.get(), authProviderProvider.get(), authStatusCheckerProvider.get(), configStoreProvider.get(), regionStoreProvider.get(), appConfigProvider.get());
  }

  public static SdkModule_ProvidesRetrofitFactory create(SdkModule module, javax.inject.Provider<EventRegistry> eventBusProvider, javax.inject.Provider<IAuthProvider> authProviderProvider, javax.inject.Provider<GeoUtilsAuthStatusChecker> authStatusCheckerProvider, javax.inject.Provider<IConfigStore> configStoreProvider, javax.inject.Provider<IRegionStore> regionStoreProvider, javax.inject.Provider<AppConfig> appConfigProvider) {
    return new SdkModule_ProvidesRetrofitFactory(module, eventBusProvider, authProviderProvider, authStatusCheckerProvider, configStoreProvider, regionStoreProvider, appConfigProvider);
  }

  // This is static, so a caller that already holds the dependencies can build the client without
  // this factory. The null check throws a NullPointerException on a null Retrofit.
  public static Retrofit providesRetrofit(SdkModule instance, EventRegistry eventBus, IAuthProvider authProvider, GeoUtilsAuthStatusChecker authStatusChecker, IConfigStore configStore, IRegionStore regionStore, AppConfig appConfig) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(eventBus, authProvider, authStatusChecker, configStore, regionStore, appConfig));
  }
}
