/*
 * Supplies an IAuthProvider by handing an IGeolocationSessionStore and an IConfigStore to
 * SdkModule.providesAuthProvider. get() resolves the session store first and the config store
 * second, then passes both, with the module, to the static providesAuthProvider, which rejects a
 * null result with NullPointerException.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.retrofit.IAuthProvider;
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAuthProviderFactory implements ReusableFactory {
  private final SdkModule module;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<IConfigStore> configStoreProvider;

  public SdkModule_ProvidesAuthProviderFactory(SdkModule module,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IConfigStore> configStoreProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public IAuthProvider get() {
    // Each call asks both providers again, so whether the auth provider and its stores are shared
    // across calls depends on those providers and on the module, not on this factory.
    return providesAuthProvider(module, sessionStoreProvider.get(), configStoreProvider.get());
  }

  public static SdkModule_ProvidesAuthProviderFactory create(SdkModule module,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IConfigStore> configStoreProvider) {
    // Does the same as the constructor and gives a static entry point alongside the static
    // providesAuthProvider.
    return new SdkModule_ProvidesAuthProviderFactory(module, sessionStoreProvider, configStoreProvider);
  }

  public static IAuthProvider providesAuthProvider(SdkModule instance,
      IGeolocationSessionStore sessionStore, IConfigStore configStore) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesAuthProvider(sessionStore, configStore));
  }
}
