/*
 * Writes dependencies into the fields of an already created GeolocationSdk, with one public static
 * method per field. Each method stores its argument unchanged, with no null check, copy or
 * validation. The methods share no state and need no order: they can run in any sequence, a second
 * call overwrites the earlier value, and a field that is never set keeps whatever the instance
 * already held. Each call therefore has to be made before GeolocationSdk reads the matching field.
 */
package com.cylanix.libs.geolocationsdk;

import android.os.Handler;
import androidx.lifecycle.Lifecycle;
import app.ioc.CoreIoC;
import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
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
import com.cylanix.libs.geolocationsdk.velvetec.Geolocator;

/**
 * Sets GeolocationSdk's injected fields, one static method per field, in the style of the
 * generated members injectors (DaggerSdkComponent calls them in turn).
 */
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GeolocationSdk_MembersInjector {
  // The constructor is private and empty, so the class is never instantiated; every member is
  // static and acts only on the instance passed in.
  private GeolocationSdk_MembersInjector() {
  }

  // This is a plain Java field assignment, so the GeolocationSdk field must be reachable from this
  // package. Passing null stores null without complaint, and the same holds for every setter
  // below.
  public static void injectContract(GeolocationSdk instance, IGeolocationSdkContractHandler contract) {
    instance.contract = contract;
  }

  public static void injectIoC(GeolocationSdk instance, CoreIoC ioC) {
    instance.ioC = ioC;
  }

  public static void injectLicenseNameStore(GeolocationSdk instance, ILicenseNameStore licenseNameStore) {
    instance.licenseNameStore = licenseNameStore;
  }

  public static void injectFailureUseCase(GeolocationSdk instance, GeolocationFailureUseCase failureUseCase) {
    instance.failureUseCase = failureUseCase;
  }

  public static void injectManualIPAddressUseCase(GeolocationSdk instance, ManualIPAddressUseCase manualIPAddressUseCase) {
    instance.manualIPAddressUseCase = manualIPAddressUseCase;
  }

  public static void injectLocateUserUseCase(GeolocationSdk instance, LocateUserUseCase locateUserUseCase) {
    instance.locateUserUseCase = locateUserUseCase;
  }

  public static void injectSolutionSwitchboardUseCase(GeolocationSdk instance, SolutionSwitchboardUseCase solutionSwitchboardUseCase) {
    instance.solutionSwitchboardUseCase = solutionSwitchboardUseCase;
  }

  public static void injectGeolocator(GeolocationSdk instance, Geolocator geolocator) {
    instance.geolocator = geolocator;
  }

  // The bus is typed EventRegistry here, as in the product store and Retrofit factories, while the
  // manual IP address use case factory takes a TimedEventBus instead.
  public static void injectBus(GeolocationSdk instance, EventRegistry bus) {
    instance.bus = bus;
  }

  public static void injectSessionStore(GeolocationSdk instance, IGeolocationSessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }

  // Only the wrapper is stored here; the Retrofit it wraps has no field of its own.
  // SdkModule_ProvidesRetrofitWrapperFactory hands that Retrofit to
  // SdkModule.providesRetrofitWrapper when it builds the wrapper.
  public static void injectRetrofitWrapper(GeolocationSdk instance, RetrofitWrapper retrofitWrapper) {
    instance.retrofitWrapper = retrofitWrapper;
  }

  public static void injectCallbackStore(GeolocationSdk instance, ICallbackStore callbackStore) {
    instance.callbackStore = callbackStore;
  }

  public static void injectRegionStore(GeolocationSdk instance, IRegionStore regionStore) {
    instance.regionStore = regionStore;
  }

  public static void injectProductStore(GeolocationSdk instance, IProductStore productStore) {
    instance.productStore = productStore;
  }

  public static void injectLocationStore(GeolocationSdk instance, ILocationStore locationStore) {
    instance.locationStore = locationStore;
  }

  public static void injectSolutionParametersStore(GeolocationSdk instance, ISolutionParametersStore solutionParametersStore) {
    instance.solutionParametersStore = solutionParametersStore;
  }

  // IConfigStore exposes config as a var, so the stored object is shared state: a config written
  // through it later is seen by every holder of that same store object.
  public static void injectConfigStore(GeolocationSdk instance, IConfigStore configStore) {
    instance.configStore = configStore;
  }

  public static void injectDeviceConnectivityManager(GeolocationSdk instance, IDeviceConnectivityManager deviceConnectivityManager) {
    instance.deviceConnectivityManager = deviceConnectivityManager;
  }

  // This stores the observer only; neither this setter nor injectProcessLifecycle registers it
  // with the lifecycle, so any addObserver call has to be made by other code.
  public static void injectLifecycleObserver(GeolocationSdk instance, AppLifecycleObserver lifecycleObserver) {
    instance.lifecycleObserver = lifecycleObserver;
  }

  public static void injectProcessLifecycle(GeolocationSdk instance, Lifecycle processLifecycle) {
    instance.processLifecycle = processLifecycle;
  }

  // The Handler is stored as given; the thread its posted work runs on is fixed by the Looper it
  // was created with, not by this setter.
  public static void injectMainHandler(GeolocationSdk instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }

  public static void injectAppConfig(GeolocationSdk instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectLogHandler(GeolocationSdk instance, ILogHandler logHandler) {
    instance.logHandler = logHandler;
  }

  public static void injectFeatureFlagManager(GeolocationSdk instance, IFeatureFlagManager featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectDeviceID(GeolocationSdk instance, DeviceID deviceID) {
    instance.deviceID = deviceID;
  }

  // Like every setter here, this one only assigns the field and notifies nobody, so GeolocationSdk
  // sees the new state manager only when it next reads the field.
  public static void injectSdkStateManager(GeolocationSdk instance, ISDKStateManager sdkStateManager) {
    instance.sdkStateManager = sdkStateManager;
  }
}
