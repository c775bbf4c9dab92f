/*
 * Declares the calls JavaScript can make on this native module under the name NAME, as abstract
 * methods for a subclass to implement. The three methods that take a Promise return their result
 * by resolving or rejecting it, and the others return nothing to JavaScript. @DoNotStrip keeps
 * each method through code shrinking so that the bridge can still find it.
 */
package com.cylanix.libs.featuretoggles.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Abstract spec of the feature toggles module; results come back through the Promise.
 */
public abstract class NativeFeatureTogglesModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this string, and the JavaScript side looks the module up by it.
   */
  public static final String NAME = "FeatureTogglesReactModule";

  public NativeFeatureTogglesModuleSpec(ReactApplicationContext reactContext) {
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
  public abstract void setOverride(String featureKey, boolean isEnabled);

  @ReactMethod
  @DoNotStrip
  public abstract void getSnapshotSource(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void clearOverrides();

  @ReactMethod
  @DoNotStrip
  public abstract void isFeatureEnabled(String featureKey, ReadableMap appDomain, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
