/*
 * Declares the abstract JavaScript-facing contract of a React Native module reported under the
 * fixed NAME, which a concrete subclass implements. @ReactMethod makes each method callable from
 * JavaScript, and @DoNotStrip keeps it through code shrinking. initialize, getVid,
 * getRequestHeaders and handleFailedRequest answer through a Promise; the rest return nothing.
 */
package com.pelvenor;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeCorePxModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "CorePxModule";

  public NativeCorePxModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void initialize(boolean qaMode, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setUserId(String userId);

  @ReactMethod
  @DoNotStrip
  public abstract void getVid(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  /**
   * JavaScript numbers reach Java as double, which is why count here and statusCode below are
   * double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void getRequestHeaders(String path, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void handleFailedRequest(String path, double statusCode, String body, Promise promise);
}
