/*
 * Declares the bridge surface JavaScript calls on the PriroVoModule native module, with every
 * abstract method marked as a React method and kept from code shrinking, while a subclass supplies
 * the bodies. The operations that take a Promise report their outcome through it, and all other
 * methods return nothing except getShowBalance, which answers synchronously. getName reports NAME
 * to React Native.
 */
package com.cylanix.libs.prirovo.react;

import com.facebook.proguard.annotations.DoNotStrip;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Spec for the PriroVoModule native module.
 *
 * PriroVoModule extends this class and provides the actual implementations.
 */
public abstract class NativePriroVoModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Returned by getName, so React Native exposes the module to JavaScript under this string and
   * JavaScript lookups depend on it staying the same.
   */
  public static final String NAME = "PriroVoModule";

  public NativePriroVoModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void presentPriroVoAsync(ReadableMap params, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void dismissAll(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void initialize(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setDelegate();

  @ReactMethod
  @DoNotStrip
  public abstract void setCustomItem(String key);

  @ReactMethod
  @DoNotStrip
  public abstract void unsetCustomItem(String key);

  @ReactMethod
  @DoNotStrip
  public abstract void customItemDidRender(String key, double top, double bottom);

  @ReactMethod
  @DoNotStrip
  public abstract void observeActions(ReadableMap params);

  @ReactMethod
  @DoNotStrip
  public abstract void unsubscribeActionObserver(ReadableMap params);

  @ReactMethod
  @DoNotStrip
  public abstract void canHandleResult(String requestId, ReadableMap actionResult, boolean canHandle);

  @ReactMethod
  @DoNotStrip
  public abstract void navigateResult(String requestId, ReadableMap pathParams, boolean canNavigate);

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  /**
   * count arrives as a double because the bridge passes JavaScript numbers as doubles.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void registerDeepLinks(Promise promise);

  /**
   * Runs synchronously on the calling JavaScript thread and returns the boolean directly instead
   * of through a Promise, so the implementation should stay fast.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getShowBalance();

  @ReactMethod
  @DoNotStrip
  public abstract void setShowBalance(boolean showBalance);
}
