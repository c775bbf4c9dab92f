/*
 * Declares the JavaScript-callable surface of a geolocation native module as abstract methods that
 * a concrete subclass must implement, and the React bridge finds the module by the name getName
 * returns. Methods taking a Promise report their result back to JavaScript through it, while the
 * others return nothing to the caller.
 */
package com.cylanix.libs.geolocationsdk.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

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
  @DoNotStrip
  public abstract void initialize(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void initCallback();

  @ReactMethod
  @DoNotStrip
  public abstract void setConfig(ReadableMap config, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void locateUser(String userId, boolean isUserWhileActive);

  @ReactMethod
  @DoNotStrip
  public abstract void getGeolocationToken(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void locateUserViaContract(String userId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void subscribeGeoTokenEvents();

  @ReactMethod
  @DoNotStrip
  public abstract void unsubscribeGeoTokenEvents();

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  /**
   * Takes a double because JavaScript numbers arrive as doubles. This method and addListener are
   * the pair that React Native's NativeEventEmitter calls when JavaScript subscribes or
   * unsubscribes.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
