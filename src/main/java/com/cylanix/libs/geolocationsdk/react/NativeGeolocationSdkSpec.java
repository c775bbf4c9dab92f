package com.cylanix.libs.geolocationsdk.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import j7.a_2;

/**
 * React Native finds this module by getName(). Renaming NAME breaks every JavaScript caller that
 * uses the old name.
 */
public abstract class NativeGeolocationSdkSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "GeolocationSdkReactModule";

  public NativeGeolocationSdkSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @a_2
  public abstract void initialize(Promise promise);

  @ReactMethod
  @a_2
  public abstract void initCallback();

  @ReactMethod
  @a_2
  public abstract void setConfig(ReadableMap config, Promise promise);

  /**
   * There is no Promise, so JavaScript gets nothing back from this call.
   */
  @ReactMethod
  @a_2
  public abstract void locateUser(String userId, boolean isUserWhileActive);

  @ReactMethod
  @a_2
  public abstract void getGeolocationToken(Promise promise);

  @ReactMethod
  @a_2
  public abstract void locateUserViaContract(String userId, Promise promise);

  @ReactMethod
  @a_2
  public abstract void subscribeGeoTokenEvents();

  @ReactMethod
  @a_2
  public abstract void unsubscribeGeoTokenEvents();

  /**
   * addListener and removeListeners follow the React Native event emitter convention. The count
   * arrives as a double because JavaScript numbers do.
   */
  @ReactMethod
  @a_2
  public abstract void addListener(String eventName);

  @ReactMethod
  @a_2
  public abstract void removeListeners(double count);
}
