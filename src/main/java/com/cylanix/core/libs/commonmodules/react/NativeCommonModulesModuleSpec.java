/*
 * Base of a React Native module whose subclasses implement initialize, which JavaScript calls and
 * which answers through the given Promise.
 */
package com.cylanix.core.libs.commonmodules.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeCommonModulesModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this value, and JavaScript finds the module by it, so renaming it changes the
   * module's name on that side.
   */
  public static final String NAME = "CommonModulesModule";

  public NativeCommonModulesModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void initialize(Promise promise);
}
