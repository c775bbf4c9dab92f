/*
 * Declares the JavaScript-callable surface of the responsible gaming native module as abstract
 * methods, and the bridge looks the module up by the name getName returns. Every method here takes
 * a Promise as its last argument, so each reports its result or failure to JavaScript
 * asynchronously through it rather than by a return value.
 */
package com.cylanix.libs.responsiblegaming.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeResponsibleGamingModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "ResponsibleGamingModule";

  public NativeResponsibleGamingModuleSpec(ReactApplicationContext reactContext) {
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
  public abstract void presentGlobalDepositLimitsAsync(ReadableMap options, boolean showCloseButton, boolean animated, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void presentAlraDorSettingsAsync(ReadableMap options, boolean showCloseButton, boolean animated, Promise promise);

  /**
   * Unlike the two methods above, the second boolean here is isPortrait rather than animated.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void presentResponsiblePlaySettingsAsync(ReadableMap options, boolean showCloseButton, boolean isPortrait, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void startAlraDor(ReadableMap options, Promise promise);
}
