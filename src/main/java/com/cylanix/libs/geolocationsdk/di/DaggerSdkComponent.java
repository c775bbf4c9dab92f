/*
 * Builds the geolocation SDK's object graph and fills a GeolocationSdk instance with its
 * collaborators. A Builder collects three modules, creating defaults for two of them, and builds
 * SdkComponentImpl. Its constructor runs three initialize steps that create one provider per
 * binding from the module factory classes, handing each factory the providers it depends on. Two
 * placeholder providers break cycles: log handler with callback store, and feature flag manager
 * with SDK state manager. inject(GeolocationSdk) then asks each provider for its object, casts it
 * to the field's type and passes it to GeolocationSdk_MembersInjector.
 */
package com.cylanix.libs.geolocationsdk.di;

import app.ioc.CoreIoC;
import di.DelegateFactory;
import di.Factory;
import di.Preconditions2;
import di.ScopedProvider;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.GeolocationSdk;
import com.cylanix.libs.geolocationsdk.GeolocationSdk_MembersInjector;
import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.velvetec.Geolocator;
import com.cylanix.libs.geolocationsdk.logging.DeviceID;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.network.IDeviceConnectivityManager;
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper;
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore;
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore;
import com.cylanix.libs.geolocationsdk.store.ILocationStore;
import com.cylanix.libs.geolocationsdk.store.IProductStore;
import com.cylanix.libs.geolocationsdk.store.IRegionStore;
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore;
import com.cylanix.libs.geolocationsdk.usecases.GeolocationFailureUseCase;
import com.cylanix.libs.geolocationsdk.usecases.LocateUserUseCase;
import com.cylanix.libs.geolocationsdk.usecases.ManualIPAddressUseCase;
import com.cylanix.libs.geolocationsdk.usecases.SolutionSwitchboardUseCase;
import com.cylanix.libs.geolocationsdk.utils.AppLifecycleObserver;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * The outer class cannot be instantiated. builder() is the public way in, and the component it
 * yields is the private SdkComponentImpl, which callers see only as SdkComponent.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSdkComponent {
  private DaggerSdkComponent() {
  }

  public static Builder builder() {
    // Each call returns a fresh Builder, so separate builders produce fully separate graphs with
    // their own providers.
    return new Builder();
  }

  // sdkModule is mandatory. velveTecModule and eventBusModule are optional and get default no-arg
  // instances in build() when left unset.
  public static final class Builder {
    private SdkModule sdkModule;

    private VelveTecModule velveTecModule;

    private EventBusModule eventBusModule;

    private Builder() {
    }

    public Builder sdkModule(SdkModule sdkModule) {
      // Each setter stores the module and returns the same builder so calls can be chained;
      // calling a setter twice keeps only the later module.
      this.sdkModule = (SdkModule) Preconditions2.requireNonNullInstance(sdkModule);
      return this;
    }

    public Builder velveTecModule(VelveTecModule velveTecModule) {
      this.velveTecModule = (VelveTecModule) Preconditions2.requireNonNullInstance(velveTecModule);
      return this;
    }

    public Builder eventBusModule(EventBusModule eventBusModule) {
      this.eventBusModule = (EventBusModule) Preconditions2.requireNonNullInstance(eventBusModule);
      return this;
    }

    /**
     * The defaulted modules are written back into the builder's fields, so a second build() on the
     * same builder reuses those module objects but still creates a new SdkComponentImpl with new
     * providers.
     */
    public SdkComponent build() {
      Preconditions2.checkNotNullSet(sdkModule, SdkModule.class);
      if (this.velveTecModule == null) {
        this.velveTecModule = new VelveTecModule();
      }
      if (this.eventBusModule == null) {
        this.eventBusModule = new EventBusModule();
      }
      return new SdkComponentImpl(sdkModule, velveTecModule, eventBusModule);
    }
  }

  // Holds one provider per binding in raw Factory fields. The raw types account for the unchecked
  // and rawtypes suppressions and for the casts in injectGeolocationSdk.
  private static final class SdkComponentImpl implements SdkComponent {
    private final SdkComponentImpl sdkComponentImpl = this;

    private Factory providesLicenseNameStoreProvider;

    private Factory providesConsumingAppContextProvider;

    private Factory providesAppConfigProvider;

    private Factory providesLogHandlerProvider;

    private Factory providesCallbackStoreProvider;

    private Factory providesConfigStoreProvider;

    private Factory providesDefaultSharedPrefsProvider;

    private Factory provideEventBusProvider;

    private Factory providesLocationStoreProvider;

    private Factory provideFutureEventBusProvider;

    private Factory providesAppLifecycleObserverProvider;

    private Factory providesDeviceIDAttributeProvider;

    private Factory providesBatteryInfoProvider;

    private Factory providesSystemInfoProvider;

    private Factory providesDeviceIDProvider;

    private Factory providesSDKStateManagerProvider;

    private Factory providesFeatureFlagManagerProvider;

    private Factory providesSolutionParametersStoreProvider;

    private Factory providesIRegionStoreProvider;

    private Factory providesProductStoreProvider;

    private Factory providesSessionStoreProvider;

    private Factory providesRetryCounterProvider;

    private Factory providesGeolocationThresholdPolicyProvider;

    private Factory providesGeolocationFailureUseCaseProvider;

    private Factory providesAuthProvider;

    private Factory providesAuthStatusCheckerProvider;

    private Factory providesRetrofitProvider;

    private Factory providesRetrofitWrapperProvider;

    private Factory providesGeolocationApiNetworkClientProvider;

    private Factory providesManualIPAddressUseCaseProvider;

    private Factory provideRadarManagerProvider;

    private Factory providesSolutionSwitchboardUseCaseProvider;

    private Factory providesLocateUserUseCaseProvider;

    private Factory providesAppStateProvider;

    private Factory providesManualFlowUseCaseProvider;

    private Factory providesVelveTecApiNetworkClientProvider;

    private Factory providesDateHelperProvider;

    private Factory providesGeolocationSdkContractProvider;

    private Factory providesVelveTecLocationUseCaseProvider;

    private Factory providesGeolocationUseCaseProvider;

    private Factory providesManualRequestQueueUseCaseProvider;

    private Factory providesStickyEventBusProvider;

    private Factory providesVelveTecStopListenerProvider;

    private Factory providesVelveTecListenerProvider;

    private Factory providesVelveTecDeviceListenerProvider;

    private Factory provideVelveTecAPIProvider;

    private Factory providesGeoLocatorProvider;

    private Factory providesDeviceConnectivityManagerProvider;

    private Factory providesProcessLifecycleProvider;

    private Factory providesMainHandlerProvider;

    private Factory providesIoCProvider;

    private SdkComponentImpl(SdkModule sdkModuleParam,
        VelveTecModule velveTecModuleParam, EventBusModule eventBusModuleParam) {

      // The three steps must run in this order. initialize2 passes providers assigned in
      // initialize, such as the event buses, stores and log handler. initialize3 passes the
      // VelveTec providers assigned in initialize2. Reordering would hand null providers to
      // factories.
      initialize(sdkModuleParam, velveTecModuleParam, eventBusModuleParam);
      initialize2(sdkModuleParam, velveTecModuleParam, eventBusModuleParam);
      initialize3(sdkModuleParam, velveTecModuleParam, eventBusModuleParam);
    }

    /**
     * Creates the base layer: license, context and config, the plain and timed event buses, the
     * stores, device and system info, and logging. The two DelegateFactory cycles are also closed
     * here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SdkModule sdkModuleParam,
        final VelveTecModule velveTecModuleParam, final EventBusModule eventBusModuleParam) {
      // These two bindings need nothing but the module, so they can come first; app config on the
      // next line takes the context provider and must follow it.
      this.providesLicenseNameStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesLicenseNameStoreFactory.create(sdkModuleParam));
      this.providesConsumingAppContextProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesConsumingAppContextFactory.create(sdkModuleParam));
      this.providesAppConfigProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesAppConfigFactory.create(sdkModuleParam, providesConsumingAppContextProvider));
      // Placeholder for the log handler. The callback store on the next line needs a log handler
      // provider, while the real log handler needs the callback store. The placeholder goes to the
      // callback store factory now and gets its delegate once all eight providers the log handler
      // takes have been assigned.
      this.providesLogHandlerProvider = new DelegateFactory();
      this.providesCallbackStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesCallbackStoreFactory.create(sdkModuleParam, providesLogHandlerProvider));
      this.providesConfigStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesConfigStoreFactory.create(sdkModuleParam));
      // Shared preferences are built from app config, and the location store below reads them
      // together with the plain event bus.
      this.providesDefaultSharedPrefsProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesDefaultSharedPrefsFactory.create(sdkModuleParam, providesAppConfigProvider));
      this.provideEventBusProvider = ScopedProvider.ensureScoped(EventBusModule_ProvideEventBusFactory.create(eventBusModuleParam));
      this.providesLocationStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesLocationStoreFactory.create(sdkModuleParam, providesDefaultSharedPrefsProvider, provideEventBusProvider));
      // The timed bus is a separate binding from the plain bus. The lifecycle observer here and
      // most use cases in initialize2 receive the timed one.
      this.provideFutureEventBusProvider = ScopedProvider.ensureScoped(EventBusModule_ProvideFutureEventBusFactory.create(eventBusModuleParam));
      this.providesAppLifecycleObserverProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesAppLifecycleObserverFactory.create(sdkModuleParam, provideFutureEventBusProvider));
      // The device ID attribute feeds both system info and the device ID binding, and battery info
      // feeds system info, so these four lines must stay in this order.
      this.providesDeviceIDAttributeProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesDeviceIDAttributeProviderFactory.create(sdkModuleParam, providesAppConfigProvider));
      this.providesBatteryInfoProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesBatteryInfoFactory.create(sdkModuleParam, providesAppConfigProvider));
      this.providesSystemInfoProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesSystemInfoFactory.create(sdkModuleParam, providesDeviceIDAttributeProvider, providesBatteryInfoProvider));
      this.providesDeviceIDProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesDeviceIDFactory.create(sdkModuleParam, providesDeviceIDAttributeProvider));
      // Second placeholder. The SDK state manager is built with it, and the real feature flag
      // manager, which itself needs the state manager provider, is set as its delegate on the
      // following line.
      this.providesFeatureFlagManagerProvider = new DelegateFactory();
      this.providesSDKStateManagerProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesSDKStateManagerFactory.create(sdkModuleParam, providesFeatureFlagManagerProvider));
      // Closes the feature flag and state manager cycle. The log handler delegate below takes both
      // providers and so must come after this line.
      DelegateFactory.setDelegate(providesFeatureFlagManagerProvider, ScopedProvider.ensureScoped(SdkModule_ProvidesFeatureFlagManagerFactory.create(sdkModuleParam, providesAppConfigProvider, providesDeviceIDProvider, providesSDKStateManagerProvider)));
      // The solution parameters store is one of the log handler's inputs, so it must be assigned
      // before that delegate is set.
      this.providesSolutionParametersStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesSolutionParametersStoreFactory.create(sdkModuleParam));
      // Closes the log handler cycle. Every argument here is a provider field assigned earlier in
      // this method; moving this line up would pass null fields to the factory.
      DelegateFactory.setDelegate(providesLogHandlerProvider, ScopedProvider.ensureScoped(SdkModule_ProvidesLogHandlerFactory.create(sdkModuleParam, providesCallbackStoreProvider, providesConfigStoreProvider, providesLocationStoreProvider, providesAppLifecycleObserverProvider, providesSystemInfoProvider, providesFeatureFlagManagerProvider, providesSDKStateManagerProvider, providesSolutionParametersStoreProvider)));
      // The region, product and session stores each take the plain event bus and nothing else
      // beyond the module.
      this.providesIRegionStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesIRegionStoreFactory.create(sdkModuleParam, provideEventBusProvider));
      this.providesProductStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesProductStoreFactory.create(sdkModuleParam, provideEventBusProvider));
      this.providesSessionStoreProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesSessionStoreFactory.create(sdkModuleParam, provideEventBusProvider));
      // The retry counter is used only by the threshold policy on the next line.
      this.providesRetryCounterProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesRetryCounterFactory.create(sdkModuleParam));
      // Comes from VelveTecModule and uses the retry counter assigned just above.
      this.providesGeolocationThresholdPolicyProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesGeolocationThresholdPolicyFactory.create(velveTecModuleParam, providesRetryCounterProvider, providesCallbackStoreProvider));
    }

    /**
     * Builds the network stack and the use cases on top of the stores from initialize, then the
     * VelveTec listeners and API.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SdkModule sdkModuleParam,
        final VelveTecModule velveTecModuleParam, final EventBusModule eventBusModuleParam) {
      // The failure use case takes ten providers, all assigned in initialize, including the
      // threshold policy and both cycle placeholders.
      this.providesGeolocationFailureUseCaseProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesGeolocationFailureUseCaseFactory.create(sdkModuleParam, provideFutureEventBusProvider, providesIRegionStoreProvider, providesProductStoreProvider, providesSessionStoreProvider, providesGeolocationThresholdPolicyProvider, providesCallbackStoreProvider, providesSolutionParametersStoreProvider, providesConfigStoreProvider, providesSDKStateManagerProvider, providesFeatureFlagManagerProvider));
      // Authentication is built from the session and config stores, and the Retrofit binding below
      // combines it with the auth status checker.
      this.providesAuthProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesAuthProviderFactory.create(sdkModuleParam, providesSessionStoreProvider, providesConfigStoreProvider));
      this.providesAuthStatusCheckerProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesAuthStatusCheckerFactory.create(sdkModuleParam, provideEventBusProvider));
      // Retrofit takes six providers: the plain bus, auth, auth status checker, config store,
      // region store and app config. The wrapper on the next line wraps this binding.
      this.providesRetrofitProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesRetrofitFactory.create(sdkModuleParam, provideEventBusProvider, providesAuthProvider, providesAuthStatusCheckerProvider, providesConfigStoreProvider, providesIRegionStoreProvider, providesAppConfigProvider));
      this.providesRetrofitWrapperProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesRetrofitWrapperFactory.create(sdkModuleParam, providesRetrofitProvider));
      // The geolocation API client and the VelveTec API client further down both take the same
      // Retrofit wrapper provider.
      this.providesGeolocationApiNetworkClientProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesGeolocationApiNetworkClientFactory.create(sdkModuleParam, provideEventBusProvider, providesRetrofitWrapperProvider));
      // The manual IP address use case combines the timed bus, the location and region stores, the
      // geolocation API client and the log handler.
      this.providesManualIPAddressUseCaseProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesManualIPAddressUseCaseFactory.create(sdkModuleParam, provideFutureEventBusProvider, providesLocationStoreProvider, providesIRegionStoreProvider, providesGeolocationApiNetworkClientProvider, providesLogHandlerProvider));
      // The radar manager is passed on to the solution switchboard and to the geolocation use
      // case.
      this.provideRadarManagerProvider = ScopedProvider.ensureScoped(SdkModule_ProvideRadarManagerFactory.create(sdkModuleParam, providesConsumingAppContextProvider, providesCallbackStoreProvider, providesAppConfigProvider, providesConfigStoreProvider, provideEventBusProvider, providesLogHandlerProvider));
      this.providesSolutionSwitchboardUseCaseProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesSolutionSwitchboardUseCaseFactory.create(sdkModuleParam, providesGeolocationApiNetworkClientProvider, provideFutureEventBusProvider, providesCallbackStoreProvider, providesLogHandlerProvider, providesSDKStateManagerProvider, providesSolutionParametersStoreProvider, providesConfigStoreProvider, providesFeatureFlagManagerProvider, provideRadarManagerProvider));
      // The locate-user use case is injected directly and also feeds the SDK contract below.
      this.providesLocateUserUseCaseProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesLocateUserUseCaseFactory.create(sdkModuleParam, providesConfigStoreProvider, providesSessionStoreProvider, providesCallbackStoreProvider, providesLogHandlerProvider, provideEventBusProvider, providesSDKStateManagerProvider));
      // The app state binding reads shared preferences and app config; the manual flow use case on
      // the next line is the one binding that receives it.
      this.providesAppStateProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesAppStateProviderFactory.create(sdkModuleParam, providesDefaultSharedPrefsProvider, providesAppConfigProvider));
      this.providesManualFlowUseCaseProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesManualFlowUseCaseFactory.create(velveTecModuleParam, provideFutureEventBusProvider, providesAppStateProvider, providesSessionStoreProvider, providesCallbackStoreProvider, providesLogHandlerProvider, providesFeatureFlagManagerProvider));
      this.providesVelveTecApiNetworkClientProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesVelveTecApiNetworkClientFactory.create(velveTecModuleParam, provideEventBusProvider, providesRetrofitWrapperProvider));
      // The date helper goes only to the VelveTec location use case.
      this.providesDateHelperProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesDateHelperFactory.create(sdkModuleParam));
      // The contract needs the locate-user use case above. The VelveTec location and geolocation
      // use cases below both receive the contract, so it must come first.
      this.providesGeolocationSdkContractProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesGeolocationSdkContractFactory.create(sdkModuleParam, providesLocationStoreProvider, providesLocateUserUseCaseProvider));
      // Takes twelve providers, among them the VelveTec API client, the date helper and the
      // contract; every one must already be assigned at this point.
      this.providesVelveTecLocationUseCaseProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesVelveTecLocationUseCaseFactory.create(velveTecModuleParam, providesVelveTecApiNetworkClientProvider, provideFutureEventBusProvider, providesDateHelperProvider, providesLocationStoreProvider, providesLicenseNameStoreProvider, providesSessionStoreProvider, providesIRegionStoreProvider, providesProductStoreProvider, providesCallbackStoreProvider, providesSolutionParametersStoreProvider, providesLogHandlerProvider, providesGeolocationSdkContractProvider));
      // The geolocation use case builds on the VelveTec location use case from the previous line
      // and also takes the radar manager and threshold policy.
      this.providesGeolocationUseCaseProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesGeolocationUseCaseFactory.create(velveTecModuleParam, provideFutureEventBusProvider, providesVelveTecLocationUseCaseProvider, providesLicenseNameStoreProvider, provideRadarManagerProvider, providesSolutionParametersStoreProvider, providesCallbackStoreProvider, providesGeolocationThresholdPolicyProvider, providesGeolocationSdkContractProvider));
      // Only the manual request queue and the VelveTec API use the sticky bus.
      this.providesStickyEventBusProvider = ScopedProvider.ensureScoped(EventBusModule_ProvidesStickyEventBusFactory.create(eventBusModuleParam));
      // The manual request queue takes the sticky bus and the log handler.
      this.providesManualRequestQueueUseCaseProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesManualRequestQueueUseCaseFactory.create(velveTecModuleParam, providesStickyEventBusProvider, providesLogHandlerProvider));
      // Each of the three listener bindings takes the timed bus, and all three must exist before
      // the VelveTec API is created.
      this.providesVelveTecStopListenerProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesVelveTecStopListenerFactory.create(velveTecModuleParam, provideFutureEventBusProvider));
      this.providesVelveTecListenerProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesVelveTecListenerFactory.create(velveTecModuleParam, provideFutureEventBusProvider));
      this.providesVelveTecDeviceListenerProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesVelveTecDeviceListenerFactory.create(velveTecModuleParam, provideFutureEventBusProvider));
      // The VelveTec API takes the sticky bus and the three listener providers above, which are
      // all wired to the timed bus.
      this.provideVelveTecAPIProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvideVelveTecAPIFactory.create(velveTecModuleParam, providesStickyEventBusProvider, providesVelveTecStopListenerProvider, providesVelveTecListenerProvider, providesVelveTecDeviceListenerProvider, providesCallbackStoreProvider, providesAppConfigProvider, providesLogHandlerProvider, providesFeatureFlagManagerProvider));
    }

    /**
     * The Geolocator combines the manual flow, location, geolocation and queue use cases and the
     * VelveTec API from initialize2, so this step must follow it.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final SdkModule sdkModuleParam,
        final VelveTecModule velveTecModuleParam, final EventBusModule eventBusModuleParam) {
      // Besides the use cases and the VelveTec API, the Geolocator also takes the plain event bus.
      this.providesGeoLocatorProvider = ScopedProvider.ensureScoped(VelveTecModule_ProvidesGeoLocatorFactory.create(velveTecModuleParam, providesManualFlowUseCaseProvider, providesVelveTecLocationUseCaseProvider, providesGeolocationUseCaseProvider, providesManualRequestQueueUseCaseProvider, provideVelveTecAPIProvider, provideEventBusProvider));
      // The connectivity manager takes the timed bus and app config. It goes straight into
      // GeolocationSdk and no other provider takes it.
      this.providesDeviceConnectivityManagerProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesDeviceConnectivityManagerFactory.create(sdkModuleParam, provideFutureEventBusProvider, providesAppConfigProvider));
      // Process lifecycle, main handler and IoC depend only on the module and are consumed only by
      // injection, so their place among these steps does not matter.
      this.providesProcessLifecycleProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesProcessLifecycleFactory.create(sdkModuleParam));
      this.providesMainHandlerProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesMainHandlerFactory.create(sdkModuleParam));
      this.providesIoCProvider = ScopedProvider.ensureScoped(SdkModule_ProvidesIoCFactory.create(sdkModuleParam));
    }

    /**
     * Each get() resolves one binding and, on first use, its dependencies. Injecting the
     * Geolocator therefore pulls in most of the VelveTec graph. A cast fails here if a provider
     * yields an object of the wrong type.
     */
    @CanIgnoreReturnValue
    private GeolocationSdk injectGeolocationSdk(GeolocationSdk instance) {
      // Twenty-six bindings are injected. Others, such as shared preferences, Retrofit, the timed
      // and sticky buses and the VelveTec use cases, reach GeolocationSdk only through the objects
      // that depend on them.
      GeolocationSdk_MembersInjector.injectLicenseNameStore(instance, (ILicenseNameStore) providesLicenseNameStoreProvider.get());
      GeolocationSdk_MembersInjector.injectAppConfig(instance, (AppConfig) providesAppConfigProvider.get());
      // This get() goes through the DelegateFactory placeholder, which has had its delegate set
      // since initialize.
      GeolocationSdk_MembersInjector.injectLogHandler(instance, (ILogHandler) providesLogHandlerProvider.get());
      GeolocationSdk_MembersInjector.injectFailureUseCase(instance, (GeolocationFailureUseCase) providesGeolocationFailureUseCaseProvider.get());
      GeolocationSdk_MembersInjector.injectManualIPAddressUseCase(instance, (ManualIPAddressUseCase) providesManualIPAddressUseCaseProvider.get());
      GeolocationSdk_MembersInjector.injectSolutionSwitchboardUseCase(instance, (SolutionSwitchboardUseCase) providesSolutionSwitchboardUseCaseProvider.get());
      GeolocationSdk_MembersInjector.injectLocateUserUseCase(instance, (LocateUserUseCase) providesLocateUserUseCaseProvider.get());
      GeolocationSdk_MembersInjector.injectGeolocator(instance, (Geolocator) providesGeoLocatorProvider.get());
      // The field typed EventRegistry receives the plain event bus binding, not the timed or
      // sticky one.
      GeolocationSdk_MembersInjector.injectBus(instance, (EventRegistry) provideEventBusProvider.get());
      GeolocationSdk_MembersInjector.injectSessionStore(instance, (IGeolocationSessionStore) providesSessionStoreProvider.get());
      GeolocationSdk_MembersInjector.injectRetrofitWrapper(instance, (RetrofitWrapper) providesRetrofitWrapperProvider.get());
      GeolocationSdk_MembersInjector.injectCallbackStore(instance, (ICallbackStore) providesCallbackStoreProvider.get());
      GeolocationSdk_MembersInjector.injectRegionStore(instance, (IRegionStore) providesIRegionStoreProvider.get());
      GeolocationSdk_MembersInjector.injectProductStore(instance, (IProductStore) providesProductStoreProvider.get());
      GeolocationSdk_MembersInjector.injectDeviceConnectivityManager(instance, (IDeviceConnectivityManager) providesDeviceConnectivityManagerProvider.get());
      GeolocationSdk_MembersInjector.injectLocationStore(instance, (ILocationStore) providesLocationStoreProvider.get());
      GeolocationSdk_MembersInjector.injectSolutionParametersStore(instance, (ISolutionParametersStore) providesSolutionParametersStoreProvider.get());
      GeolocationSdk_MembersInjector.injectConfigStore(instance, (IConfigStore) providesConfigStoreProvider.get());
      GeolocationSdk_MembersInjector.injectLifecycleObserver(instance, (AppLifecycleObserver) providesAppLifecycleObserverProvider.get());
      GeolocationSdk_MembersInjector.injectProcessLifecycle(instance, (Lifecycle) providesProcessLifecycleProvider.get());
      GeolocationSdk_MembersInjector.injectMainHandler(instance, (Handler) providesMainHandlerProvider.get());
      // Feature flag manager is also read through its DelegateFactory placeholder.
      GeolocationSdk_MembersInjector.injectFeatureFlagManager(instance, (IFeatureFlagManager) providesFeatureFlagManagerProvider.get());
      GeolocationSdk_MembersInjector.injectSdkStateManager(instance, (ISDKStateManager) providesSDKStateManagerProvider.get());
      GeolocationSdk_MembersInjector.injectDeviceID(instance, (DeviceID) providesDeviceIDProvider.get());
      GeolocationSdk_MembersInjector.injectIoC(instance, (CoreIoC) providesIoCProvider.get());
      // The contract comes from the same provider that the VelveTec location and geolocation use
      // cases received in initialize2.
      GeolocationSdk_MembersInjector.injectContract(instance, (IGeolocationSdkContractHandler) providesGeolocationSdkContractProvider.get());
      return instance;
    }

    @Override
    public void inject(GeolocationSdk target) {
      // The injected instance returned by the helper is dropped; the caller sees the result only
      // through target's fields.
      injectGeolocationSdk(target);
    }
  }
}
