/*
 * Builds a LocateUserUseCase from six collaborators. The factory keeps the module plus one
 * provider per collaborator. get() resolves every provider in declaration order and passes the
 * instances to the static providesLocateUserUseCase, which calls the module and null-checks its
 * result. Unlike the log handler factory, every dependency here is resolved eagerly, the SDK state
 * manager included, so none is deferred behind a Lazy.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore;
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.usecases.LocateUserUseCase;

public final class SdkModule_ProvidesLocateUserUseCaseFactory implements Factory {
  /**
   * Target of the module call; it is dereferenced only inside providesLocateUserUseCase.
   */
  private final SdkModule module;

  private final javax.inject.Provider<IConfigStore> configStoreProvider;

  private final javax.inject.Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final javax.inject.Provider<ICallbackStore> callbackStoreProvider;

  private final javax.inject.Provider<ILogHandler> logHandlerProvider;

  private final javax.inject.Provider<EventRegistry> busProvider;

  private final javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider;

  /**
   * Only stores the providers. The parameter order is the same order in which get() resolves them
   * and providesLocateUserUseCase receives them.
   */
  public SdkModule_ProvidesLocateUserUseCaseFactory(SdkModule module,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<IGeolocationSessionStore> sessionStoreProvider,
      javax.inject.Provider<ICallbackStore> callbackStoreProvider,
      javax.inject.Provider<ILogHandler> logHandlerProvider,
      javax.inject.Provider<EventRegistry> busProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.logHandlerProvider = logHandlerProvider;
    this.busProvider = busProvider;
    this.sdkStateManagerProvider = sdkStateManagerProvider;
  }

  @Override
  public LocateUserUseCase get() {
    // Evaluated left to right: config store, session store, callback store, log handler, event
    // registry, then state manager. An exception from one provider leaves the later ones uncalled
    // and the module never invoked.
    return providesLocateUserUseCase(module, configStoreProvider.get(), sessionStoreProvider.get(), callbackStoreProvider.get(), logHandlerProvider.get(), busProvider.get(), sdkStateManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same seven arguments in the same order.
   */
  public static SdkModule_ProvidesLocateUserUseCaseFactory create(SdkModule module,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<IGeolocationSessionStore> sessionStoreProvider,
      javax.inject.Provider<ICallbackStore> callbackStoreProvider,
      javax.inject.Provider<ILogHandler> logHandlerProvider,
      javax.inject.Provider<EventRegistry> busProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider) {
    return new SdkModule_ProvidesLocateUserUseCaseFactory(module, configStoreProvider, sessionStoreProvider, callbackStoreProvider, logHandlerProvider, busProvider, sdkStateManagerProvider);
  }

  public static LocateUserUseCase providesLocateUserUseCase(SdkModule instance,
      IConfigStore configStore, IGeolocationSessionStore sessionStore,
      ICallbackStore callbackStore, ILogHandler logHandler, EventRegistry bus,
      ISDKStateManager sdkStateManager) {
    // The module gets the instances in exactly this parameter order. A null result throws
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providesLocateUserUseCase(configStore, sessionStore, callbackStore, logHandler, bus, sdkStateManager));
  }
}
