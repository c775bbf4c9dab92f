/*
 * Base spec for the events React Native module, registered as CoreEventsModule. It declares the
 * methods JavaScript can call and leaves their bodies to a subclass.
 */
package com.cylanix.coremodules.events.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeCoreEventsModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "CoreEventsModule";

  public NativeCoreEventsModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void initialize(Promise promise);

  /**
   * logEvent takes no Promise, so JavaScript gets no result or error back from it.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void logEvent(ReadableMap data);

  /**
   * count comes as a double because JavaScript numbers cross the bridge as doubles.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
